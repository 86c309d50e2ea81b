/*
 * Builds click listeners for emoji grids that insert the chosen emoji at the cursor of one shared
 * EditText. All callers get the same instance through getInstance. attachToEditText must be called
 * before any click arrives, because each listener reads mEditText when it is clicked, not when it
 * is built. Attaching a new EditText therefore redirects listeners that were handed out earlier.
 * For image sets the inserted text is the asset path, covered by an ImageSpan of the decoded GIF;
 * for type 3 it is a plain bracketed token.
 */
package king.expand.ljwx.emoji;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;

import java.io.IOException;

public class GlobalOnItemClickManager {
	
	private EditText mEditText;
	/**
	 * Created on the first getInstance call and shared by every caller after that.
	 */
	private static GlobalOnItemClickManager instance ;
	
	public static GlobalOnItemClickManager getInstance(){
		if(instance == null){
			instance = new GlobalOnItemClickManager();
		}
				
		return instance;
	}
	
	public void attachToEditText(EditText editText){
		mEditText = editText;
	}
	
	/**
	 * emojiType picks the set: 0, 1 and 2 are GIF asset folders and 3 is a text token. Any other
	 * value leaves sb empty, so nothing is inserted. context is used both to open the asset and to
	 * build the ImageSpan.
	 */
	public OnItemClickListener getOnItemClickListener(int emojiType, Context context){
		
		
		return new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int iCursorStart = Selection.getSelectionStart(mEditText.getText());  
                int iCursorEnd = Selection.getSelectionEnd(mEditText.getText());   
                // A selected range is deleted first, so the emoji replaces the selection instead
                // of sitting beside it.
                if (iCursorStart != iCursorEnd){ 
                	mEditText.getText().replace(iCursorStart, iCursorEnd,""); 
                }  
                // Read again after the deletion, because the selection end has collapsed to the
                // old start; selecting 3 to 7 makes the insertion point 3.
                int iCursor = Selection.getSelectionEnd(mEditText.getText()); 
                SpannableStringBuilder sb = new SpannableStringBuilder();
                switch (emojiType) {
				case 0:
					/*
					 * default用
					 */
					  StringBuilder defaultPath = new StringBuilder();
					  // position is zero-based but the asset names are one-based, so position 0
					  // maps to face/default/default1.gif.
					  defaultPath.append("face/default/default").append(String.valueOf(position + 1)).append(".gif");
					  Log.e("表情", defaultPath.toString());
                      sb.append(defaultPath.toString());  
                      //图标  
                      try {
						// The span covers exactly the appended path, from sb.length() minus the
						// path length to sb.length(); since sb started empty, that is 0 to the
						// path length. EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside
						// the image.
						sb.setSpan(  
						            new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(defaultPath.toString()))),   
						            sb.length() - defaultPath.length(),  
						            sb.length(),   
						            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IOException e) {
						// If the asset cannot be opened, the path text is still inserted, only
						// without an image over it.
						e.printStackTrace();
					}  
					break;
				case 1:
					/*
					 * coolmonkey用
					 */
					 StringBuilder coolmonkeyPath = new StringBuilder();
					 // Same one-based mapping as the default set: position 4 gives
					 // coolmonkey5.gif.
					 coolmonkeyPath.append("face/coolmonkey/coolmonkey").append(String.valueOf(position + 1)).append(".gif");
					 Log.e("表情", coolmonkeyPath.toString());
                     sb.append(coolmonkeyPath.toString());  
                     //图标  
                     try {
						sb.setSpan(  
						            new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(coolmonkeyPath.toString()))),   
						            sb.length() - coolmonkeyPath.length(),  
						            sb.length(),   
						            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IOException ex) {
						ex.printStackTrace();
					}  
					break;
					
				case 2:
					/*
					 * grapeman用
					 */
					 StringBuilder grapemanPath = new StringBuilder();
					 grapemanPath.append("face/grapeman/grapeman").append(String.valueOf(position + 1)).append(".gif");
					 Log.e("表情", grapemanPath.toString());
                     sb.append(grapemanPath.toString());  
                     //图标  
                     try {
						sb.setSpan(  
						            new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(grapemanPath.toString()))),   
						            sb.length() - grapemanPath.length(),  
						            sb.length(),   
						            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IOException ep) {
						ep.printStackTrace();
					}  
					break;
					
				case 3:
					/*
					 * 文字表情
					 */
					 sb.append("[emc").append(String.valueOf(position)).append("]");
					break;
				
				}
                Log.e("表情去", sb.toString());
                // The Editable keeps sb's span, so the field shows the image while its underlying
                // text holds the path.
                mEditText.getText().insert(iCursor, sb);
			}
		};
	};
}
