/*
 * One page of the emotion panel: a 7-column grid whose images come from the asset folder chosen by
 * type, with clicks handled by the listener GlobalOnItemClickManager returns for the same type and
 * activity. newInstance stores type in the arguments so it survives the fragment being recreated.
 */
package king.expand.ljwx.emoji;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import king.expand.ljwx.adapter.EmotionFriendsAdapter;

/**
 * 表情面板的一页：type 0 默认，1 酷猴，2 呆呆男，点格子经 GlobalOnItemClickManager 插入输入框
 */
public class EmotionFragment extends Fragment {
    /**
     * Indexed by type; a type outside 0 to 2 throws when the view is created.
     */
    private static final String[] FACES = {"default", "coolmonkey", "grapeman"};

    public static EmotionFragment newInstance(int type) {
        EmotionFragment fragment = new EmotionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments is null unless the fragment was made through newInstance.
        int type = getArguments().getInt("type");
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new EmotionFriendsAdapter(getActivity(), FACES[type]));
        grid.setOnItemClickListener(GlobalOnItemClickManager.getInstance().getOnItemClickListener(type, getActivity()));
        return grid;
    }
}
