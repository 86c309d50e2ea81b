/*
 * Shows a grid of section tiles, picks which set from the "title" extra, and opens another screen
 * when a tile is tapped. getIntentValue stores the title in titles. setContent inflates the layout
 * and binds the views. setupView sets the header, fills data_list through getData, and attaches a
 * SimpleAdapter that maps each map's "image" and "text" keys onto the item layout. onItemClick
 * switches on titles and on the tapped position. Because of that, tile order in the icon and name
 * arrays must match the case numbers there.
 */
package king.expand.ljwx.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import king.expand.ljwx.R;

/**
 * 栏目
 */
public class ForumActivity extends BaseNewActivity implements AdapterView.OnItemClickListener{

    @Bind(R.id.back)
    Button back;
    @Bind(R.id.fr_gridview)
    GridView frGridview;
    /**
     * Header text and selector for both the tile set and the click targets. Only "庐江论坛" and "庐江便民"
     * produce tiles.
     */
    String titles;
    @Bind(R.id.title)
    TextView title;
    /**
     * One map per tile, with "image" holding a drawable id and "text" holding the label. It is
     * created in setupView before getData adds to it.
     */
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;

    // 图标
    private int[] ljconvenice_icon = { R.mipmap.rocket, R.mipmap.clipboard, R.mipmap.magnifyingglass,
            R.mipmap.stop, R.mipmap.smartphone, R.mipmap.cloud};
    /**
     * Parallel to ljconvenice_icon by index. These six entries are positions 0 to 5 in
     * onItemClick.
     */
    private String[] ljconvenice = {"快速通道", "信息汇集","快递查询","交通违章", "话费充值" ,"天气预报"};

    // 图标
    private int[] icon = {R.mipmap.lens, R.mipmap.globe, R.mipmap.videocameracompact,
            R.mipmap.heart, R.mipmap.image, R.mipmap.video, R.mipmap.flame,
            R.mipmap.rainbow, R.mipmap.megafono};
    /**
     * Parallel to icon by index. These nine entries are positions 0 to 8 in onItemClick.
     */
    private String[] iconName = {"庐江杂谈", "社会资讯", "摄影之窗", "情感驿站",
            "会员相册", "原创影音", "51公益社", "生活百科", "社会公告"};


    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    public void setupView() {
        // A transparent selector hides the default highlight on pressed tiles.
        frGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The list must exist before getData runs, since getData appends to it rather than
        // creating it.
        data_list = new ArrayList<Map<String, Object>>();
        title.setText(titles);
        frGridview.setOnItemClickListener(this);
        getData();
        // The adapter is built after getData, so it sees every tile. Its from and to arrays pair
        // "image" with R.id.image and "text" with R.id.text.
        sim_adapter = new SimpleAdapter(this, data_list, R.layout.gridview_item,
                new String[] { "image", "text" }, new int[] { R.id.image,
                R.id.text });
        frGridview.setAdapter(sim_adapter);
    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_forum);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {

    }

    @Override
    public boolean getIntentValue() {
        // getExtras() returns null when the intent carries no extras, so this screen needs to be
        // started with a "title" extra. It always reports success.
        titles = getIntent().getExtras().getString("title");
        return true;
    }

    // 添加图标的Map数据类型
    public List<Map<String, Object>> getData() {
        // Any other title leaves data_list empty, which gives an empty grid. A null titles makes
        // the string switch throw NullPointerException.
        switch (titles){
            case "庐江论坛":
                // The loop is bounded by icon.length but also indexes iconName, so both arrays
                // need the same length (nine here).
                for (int i = 0; i < icon.length; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("image", icon[i]);
                    map.put("text", iconName[i]);
                    data_list.add(map);
                }
                break;
            case "庐江便民":
                for (int i = 0; i < ljconvenice_icon.length; i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("image", ljconvenice_icon[i]);
                    map.put("text", ljconvenice[i]);
                    data_list.add(map);
                }
                break;
        }

        return data_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Under "庐江论坛", positions 0, 1, 3, 4, 6, 7 and 8 open DivActivity with type "1", the tile
        // label and a fid. Position 2 opens ListActivity with only a title. Position 5 has no
        // case, so tapping it does nothing. For example, tapping position 3 sends title "情感驿站" and
        // fid "223".
        switch (titles){
            case "庐江论坛":
                switch (position){
                    case 0:
                        Intent div = new Intent();
                        div.setClass(this, DivActivity.class);
                        div.putExtra("type", "1");
                        div.putExtra("title","庐江杂谈");
                        div.putExtra("fid", "437");
                        startActivity(div);
                        break;
                    case 1:
                        Intent diver = new Intent();
                        diver.setClass(this, DivActivity.class);
                        diver.putExtra("type", "1");
                        diver.putExtra("title","社会资讯");
                        diver.putExtra("fid", "217");
                        startActivity(diver);
                        break;
                    case 2:
                        Intent cam = new Intent();
                        cam.setClass(this, ListActivity.class);
                        cam.putExtra("title", "摄影之窗");
                        startActivity(cam);
                        break;
                    case 3:
                        Intent psy = new Intent();
                        psy.setClass(this, DivActivity.class);
                        psy.putExtra("type", "1");
                        psy.putExtra("title","情感驿站");
                        psy.putExtra("fid", "223");
                        startActivity(psy);
                        break;
                    case 4:
                        Intent smallFen = new Intent();
                        smallFen.setClass(this, DivActivity.class);
                        smallFen.putExtra("type", "1");
                        smallFen.putExtra("title","会员相册");
                        smallFen.putExtra("fid", "239");
                        startActivity(smallFen);
                        break;
                    case 6:
                        Intent affairs = new Intent();
                        affairs.setClass(this, DivActivity.class);
                        affairs.putExtra("type", "1");
                        affairs.putExtra("title","51公益社");
                        affairs.putExtra("fid", "321");
                        startActivity(affairs);
                        break;
                    case 7:
                        Intent cs = new Intent();
                        cs.setClass(this, DivActivity.class);
                        cs.putExtra("type", "1");
                        cs.putExtra("title","生活百科");
                        cs.putExtra("fid", "509");
                        startActivity(cs);
                        break;
                    case 8:
                        Intent post = new Intent();
                        post.setClass(this, DivActivity.class);
                        post.putExtra("type", "1");
                        post.putExtra("title","社会公告");
                        post.putExtra("fid", "32");
                        startActivity(post);
                        break;
                }
                break;
            // Under "庐江便民", position 0 opens ListActivity. Position 1 opens DivActivity with type
            // "4" and fid "378". Positions 2 to 5 open WebActivity.
            case "庐江便民":
                switch (position){
                    case 0:
                        Intent fast = new Intent();
                        fast.setClass(this, ListActivity.class);
                        fast.putExtra("title", "快速通道");
                        startActivity(fast);
                        break;
                    case 1:
                        Intent info = new Intent();
                        info.setClass(this, DivActivity.class);
                        info.putExtra("type", "4");
                        info.putExtra("title","信息汇集");
                        info.putExtra("fid", "378");
                        startActivity(info);
                        break;
                    case 2:
                        Intent express = new Intent();
                        // Each WebActivity tile passes only its label as the title.
                        express.setClass(this, WebActivity.class);
                        express.putExtra("title", "快递查询");
                        startActivity(express);
                        break;
                    case 3:
                        Intent traffic = new Intent();
                        traffic.setClass(this, WebActivity.class);
                        traffic.putExtra("title", "交通违章");
                        startActivity(traffic);
                        break;
                    case 4:
                        Intent bill = new Intent();
                        bill.setClass(this, WebActivity.class);
                        bill.putExtra("title", "话费充值");
                        startActivity(bill);
                        break;
                    case 5:
                        Intent weather = new Intent();
                        weather.setClass(this, WebActivity.class);
                        weather.putExtra("title", "天气预报");
                        startActivity(weather);
                        break;
                }
                break;
        }
    }
}
