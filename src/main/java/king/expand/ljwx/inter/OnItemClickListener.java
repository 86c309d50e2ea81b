/*
 * Callback giving a clicked item's view and list position.
 */
package king.expand.ljwx.inter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
