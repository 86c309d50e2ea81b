/*
 * Shows one page of at most eight icon buttons from a ButtonEntity list, with index selecting the
 * page. Each cell displays the entry's name and an icon that xUtils loads with rounded corners and
 * a center crop. getView stores the entry's absolute list position as a tag on the cell layout.
 * onClick reads that tag back and opens an activity chosen by the entry's link type.
 */
package king.expand.ljwx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DivActivity;
import king.expand.ljwx.activity.commit.CommitActivity;
import king.expand.ljwx.entity.ButtonEntity;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GridAadpter extends BaseAdapter implements View.OnClickListener{

    ButtonHolder vh;
    /**
     * Buttons per page. Pages start at index 0, so page n covers list positions n*8 to n*8+7.
     */
    int pageSize = 8;
    List<ButtonEntity> mDatas =new ArrayList<>();
    Context context;
    int index;
    ImageOptions  imageOptions;

    public GridAadpter(Context context,List<ButtonEntity> datas,int index) {
        this.index = index;
        this.mDatas = datas;
        this.context = context;
        imageOptions = new ImageOptions.Builder()
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    @Override
    public int getCount() {
        // Returns a full page while items remain beyond this page, otherwise the remainder. For
        // example, with 19 items pages 0 and 1 give 8 cells and page 2 gives 19 - 16 = 3.
        return mDatas.size()>(index+1)*pageSize?pageSize:(mDatas.size()-(index)*pageSize);
    }

    @Override
    public Object getItem(int position) {
        // position is relative to the page, so adding index*pageSize maps it into mDatas.
        return mDatas.get(index*pageSize+position);
    }

    @Override
    public long getItemId(int position) {
        return index*pageSize+position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            vh = new ButtonHolder();
            vh.btn = (ImageView) convertView.findViewById(R.id.icon);
            vh.btnname=(TextView)convertView.findViewById(R.id.icon_name);
            vh.iconrel=(LinearLayout)convertView.findViewById(R.id.icon_rel);
            convertView.setTag(vh);
        } else {
            vh = (ButtonHolder) convertView.getTag();
        }
        int pos=position+index*pageSize;
        vh.btnname.setText(mDatas.get(pos).getName());
        x.image().bind(vh.btn, mDatas.get(pos).getIcon(), imageOptions);
        // The tag holds the absolute index rather than the in-page position, so onClick can read
        // mDatas without knowing the page.
        vh.iconrel.setTag(pos);
        vh.iconrel.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer that getView set as the tag.
        int pos=(int)v.getTag();
        Intent intent=new Intent();
        // Link types "0" and "1" both open DivActivity with the entry's title and fid and differ
        // only in the type extra, "1" or "2". Type "2" opens CommitActivity with count "0". Any
        // other value starts no activity.
        switch (mDatas.get(pos).getLinktype()){
            case "0":
                intent.setClass(context,DivActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("title", mDatas.get(pos).getName());
                intent.putExtra("fid", mDatas.get(pos).getFid());
                context.startActivity(intent);
                break;
            case "1":
                intent.setClass(context,DivActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("title", mDatas.get(pos).getName());
                intent.putExtra("fid", mDatas.get(pos).getFid());
                context.startActivity(intent);
                break;
            case "2":
                Intent intent1 = new Intent();
                intent1.setClass(context, CommitActivity.class);
                intent1.putExtra("count", "0");
                context.startActivity(intent1);
                break;
        }
    }

class ButtonHolder{
    ImageView  btn;
    TextView btnname;
    LinearLayout  iconrel;
}

}
