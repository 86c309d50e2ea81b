/*
 * Long-press callback that reports the pressed view and position through onItemClick.
 */
package king.expand.ljwx.inter;

import android.view.View;

public interface OnItemLongClickListener {
    //  长按事件的监听器接口
    void onItemClick(View v, int position);
}
