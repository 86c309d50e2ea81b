/*
 * Lists one group of forum sections on a ViewPager page, using data passed in its arguments rather
 * than fetched. newInstance packs the Forum list into the arguments bundle, and onCreateView reads
 * it back into sub and hands it to VpAdapter. A row tap opens DivActivity for that section.
 */
package king.expand.ljwx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import king.expand.ljwx.R;
import king.expand.ljwx.activity.DivActivity;
import king.expand.ljwx.adapter.VpAdapter;
import king.expand.ljwx.entity.Forum;
import king.expand.ljwx.inter.OnItemClickListener;

/**
 * 论坛里面的ViewPager的对应的fragment,数据由传参而来
 */
public class VpFragment extends Fragment implements OnItemClickListener{
    @Bind(R.id.recycler)
    RecyclerView recycler;
    LinearLayoutManager mLayoutManager;
    VpAdapter adapter;
    List<Forum> sub;

    public static final VpFragment newInstance(List<Forum>sub){
        VpFragment vf= new VpFragment();
        Bundle bundle=new Bundle();
        // The cast requires sub to be an ArrayList whose Forum items are Parcelable. Fragment
        // arguments are kept by the framework, so the list survives recreation.
        bundle.putParcelableArrayList("sub", (ArrayList<? extends Parcelable>) sub);
        vf.setArguments(bundle);
        return vf;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_vp,null);
        ButterKnife.bind(this,view);

       Bundle bundle= getArguments();
        // Without arguments, sub stays null and the adapter is given null.
        if (bundle!=null){
            sub=bundle.getParcelableArrayList("sub");
        }

        mLayoutManager=new LinearLayoutManager(getActivity());
        recycler.setLayoutManager(mLayoutManager);
        recycler.setItemAnimator(new DefaultItemAnimator());
        adapter=new VpAdapter(getActivity());
        recycler.setAdapter(adapter);
        // The list is set once at view creation, and no further data arrives, so this one notify
        // is all the refreshing the page does.
        adapter.setList(sub);
        adapter.notifyDataSetChanged();
        setUpOnItemClickListener();
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
  private void setUpOnItemClickListener(){
        adapter.setListener(this);
  }
    @Override
public void onItemClick(View view, int position) {
    Intent intent=new Intent();
    intent.setClass(getActivity(),DivActivity.class);
    intent.putExtra("type","1");
    intent.putExtra("title",sub.get(position).getName());
    intent.putExtra("fid", sub.get(position).getFid());
    startActivity(intent);
}
}
