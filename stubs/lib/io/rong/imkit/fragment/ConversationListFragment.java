// Stands in for RongCloud's conversation list (io.rong.imkit.fragment.ConversationListFragment): lists the
// private chats started in this run by title; a tap opens the chat again. A URI with private=true groups
// them in one row, whose tap opens rong://<package>/subconversationlist?type=private.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ArrayAdapter<String> adapter;
    private final List<Conversation> shown = new ArrayList<>();

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (grouped()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                            .appendPath("subconversationlist")
                            .appendQueryParameter("type", Conversation.ConversationType.PRIVATE.getName())
                            .build());
                    intent.setPackage(getActivity().getPackageName());
                    startActivity(intent);
                    return;
                }
                Conversation conversation = shown.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.clear();
        shown.clear();
        shown.addAll(RongIM.conversations);
        if (grouped()) {
            if (!shown.isEmpty()) {
                adapter.add("私人会话 (" + shown.size() + ")");
            }
            return;
        }
        for (Conversation conversation : shown) {
            // Each row shows only the title in this stub, unlike RongCloud's list, which also
            // shows the portrait, latest message and time.
            adapter.add(conversation.getConversationTitle());
        }
    }

    private boolean grouped() {
        return uri != null && "true".equals(uri.getQueryParameter(Conversation.ConversationType.PRIVATE.getName()));
    }
}
