/*
 * Scratch card: the prize text is drawn on white, with a light grey coating on top held in an
 * offscreen bitmap. Touch moves are added to one path. Each frame, that path is drawn onto the
 * coating with a CLEAR paint, which rubs holes in it. To measure progress, the view is split into
 * a 20×10 grid, and markCells records each cell the stroke passes near. When a gesture ends with
 * at least 60% of the cells marked, the coating is dropped and the listener fires. setMtext after
 * completion resets everything for a new card.
 */
package king.expand.ljwx.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡：底下是奖品文字，上面盖一层灰色涂层，手指划过处被刮开。
 * 刮开面积过六成后涂层全部去掉，并回调一次 complete()。setStart(false) 后不能再刮。刮完后 setMtext 换一张新卡。
 */
public class GuaGuaKa extends View {
    private static final int CELL_COUNT_X = 20;
    private static final int CELL_COUNT_Y = 10;
    /**
     * With 200 cells, the card completes once 120 cells are marked.
     */
    private static final float COMPLETE_PERCENT = 0.6f;

    public interface OnGuaGuaKaCompleteListner {
        void complete();
    }

    private OnGuaGuaKaCompleteListner mListener;
    private String mText = "";
    private boolean mStart = true;
    private boolean mComplete = false;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath = new Path();
    private Paint mOutterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mStroke;
    private float mLastX, mLastY;
    // 按格子记下刮过的地方，用来算刮开的比例
    private boolean[] mCells = new boolean[CELL_COUNT_X * CELL_COUNT_Y];
    /**
     * Running count of true entries in mCells; each cell adds 1 at most once because markCells
     * skips cells already marked.
     */
    private int mClearedCells;

    public GuaGuaKa(Context context) {
        this(context, null);
    }

    public GuaGuaKa(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mStroke = 20 * density;
        mOutterPaint.setStyle(Paint.Style.STROKE);
        mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
        mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
        mOutterPaint.setStrokeWidth(mStroke);
        // CLEAR turns the pixels under the stroke transparent, which lets the prize text below
        // show through the coating bitmap.
        mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mTextPaint.setColor(Color.RED);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(22 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnGuaGuaKaCompleteListner(OnGuaGuaKaCompleteListner listener) {
        mListener = listener;
    }

    /**
     * A new text alone keeps the current scratch marks. Only a completed card is reset: path, cell
     * grid, count and coating bitmap.
     */
    public void setMtext(String text) {
        mText = text;
        if (mComplete) {
            mComplete = false;
            mPath.reset();
            mCells = new boolean[mCells.length];
            mClearedCells = 0;
            // Re-running onSizeChanged with the current size builds a fresh grey coating. The path
            // was reset just before, so nothing is cleared on it.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
        invalidate();
    }

    public void setStart(boolean start) {
        mStart = start;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size, before layout, would make createBitmap fail, so the coating is only created
        // once the view has a real size.
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.LTGRAY);
            // Redraws the strokes made so far, so a resize keeps the scratched areas.
            mCanvas.drawPath(mPath, mOutterPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false ignores the whole gesture while scratching is switched off or the card
        // is done.
        if (!mStart || mComplete) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                markCells(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                markCells(mLastX, mLastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                mPath.lineTo(x, y);
                markCells(mLastX, mLastY, x, y);
                // Completion is checked only when the finger lifts, so the card never finishes in
                // the middle of a stroke.
                if (mClearedCells >= COMPLETE_PERCENT * mCells.length) {
                    mComplete = true;
                    if (mListener != null) {
                        mListener.complete();
                    }
                }
                break;
        }
        // Kept as the start point of the next segment that markCells samples.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    /**
     * 把从 (x0,y0) 到 (x1,y1) 这一笔经过的、笔宽范围内的格子记为已刮开
     */
    private void markCells(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cw = getWidth() / (float) CELL_COUNT_X;
        float ch = getHeight() / (float) CELL_COUNT_Y;
        float r = mStroke / 2;
        // Points are sampled every quarter stroke width, plus one more step. For example, at
        // density 2, mStroke is 40, so r is 20 and the spacing is 10 px. A 55 px move gives 6
        // steps, which checks 7 points, both ends included. A tap gives 1 step, which checks the
        // same point twice.
        int steps = (int) (Math.hypot(x1 - x0, y1 - y0) / (r / 2)) + 1;
        for (int s = 0; s <= steps; s++) {
            float px = x0 + (x1 - x0) * s / steps;
            float py = y0 + (y1 - y0) * s / steps;
            for (int i = 0; i < CELL_COUNT_X; i++) {
                for (int j = 0; j < CELL_COUNT_Y; j++) {
                    int k = j * CELL_COUNT_X + i;
                    // A cell counts when its centre lies within r plus half a cell of the point on
                    // both axes, so this is a square box test. On a 400×200 view, cells are 20×20.
                    // With r = 20, a point marks every cell whose centre is at most 30 px away
                    // horizontally and at most 30 px away vertically.
                    if (!mCells[k] && Math.abs((i + 0.5f) * cw - px) <= r + cw / 2
                            && Math.abs((j + 0.5f) * ch - py) <= r + ch / 2) {
                        mCells[k] = true;
                        mClearedCells++;
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline down by half of (ascent + descent) centres the glyphs vertically,
        // since ascent is negative.
        canvas.drawText(mText, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
        // Once complete, the coating is no longer drawn, so the whole prize shows. The path is
        // stamped into the coating again each frame, which applies new stroke segments.
        if (!mComplete && mCanvas != null) {
            mCanvas.drawPath(mPath, mOutterPaint);
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }
}
