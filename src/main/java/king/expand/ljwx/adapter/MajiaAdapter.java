package king.expand.ljwx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.entity.User;
import king.expand.ljwx.view.CircleImageView;

public class MajiaAdapter extends BaseAdapter {
    private Context context;
    private List<User> userList;
    private UserHolder userHolder;

    public MajiaAdapter(Context context) {
        this.context = context;
        userList = new ArrayList<>();
    }

    public List<User> getList() {
        return userList;
    }

    public void setList(List<User> list) {
        userList = list;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            userHolder = new UserHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.majia_item, parent, false);
            userHolder.name = (TextView) convertView.findViewById(R.id.name);
            userHolder.head = (CircleImageView) convertView.findViewById(R.id.head);
            convertView.setTag(userHolder);
        } else {
            userHolder = (UserHolder) convertView.getTag();
        }
        User user = userList.get(position);
        userHolder.name.setText(user.getUsername());
        return convertView;
    }

    class UserHolder {
        TextView name;
        CircleImageView head;

    }
}
