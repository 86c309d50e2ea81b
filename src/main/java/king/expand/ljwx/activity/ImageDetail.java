/*
 * Shows a list of images full screen in a swipeable pager, starting at a given index, with an
 * "n/total" counter and, for network images, a save button. getIntentValue reads the paths, the
 * start index and the type. setupView builds the pager, whose pages are zoomable PhotoViews filled
 * by Glide; a tap on any photo closes the screen. onPageSelected keeps the counter and img_url in
 * step with the visible page. save reads img_url on a worker thread, writes a file under
 * ConstantUtil.IMAGE_PATH and signals the main-thread handler, which shows a toast.
 */
package king.expand.ljwx.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import king.expand.ljwx.R;
import king.expand.ljwx.utils.ConstantUtil;
import king.expand.ljwx.utils.ImageTools;
import king.expand.ljwx.view.ViewPagerFixed;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @describe 图片展示
 */
public class ImageDetail extends BaseNewActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.linearLayout3)
    LinearLayout linearLayout3;
    @Bind(R.id.image_viewpage)
    ViewPagerFixed imageViewpage;
    @Bind(R.id.save)
    TextView save;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * pos is the starting index from the intent. img_url is the path of the page now shown, and it
     * is what save downloads.
     */
    private int pos;
    private ArrayList<String> path;
    private String type;
    /**
     * url and bitmap are written only by the save thread.
     */
    private URL url;
    private Bitmap bitmap;
    private String img_url;


    /**
     * The extras must carry "type", "position" and "path" (or, from the local pickers, "image" as a
     * String[]). getExtras() returns null when there are none, and the calls here would then throw.
     */
    @Override
    public boolean getIntentValue() {
        type = getIntent().getExtras().getString("type");
        pos = getIntent().getExtras().getInt("position");
        path = getIntent().getStringArrayListExtra("path");
        // When there is no "path" list, the "image" array is copied into an ArrayList, so the rest
        // of the class works with one list type.
        if (path == null) path = new ArrayList<>(java.util.Arrays.asList(getIntent().getStringArrayExtra("image")));
        return true;
    }

    @Override
    public void setupView() {
        // Any type other than "local" or "net" leaves the save button as the layout declares it.
        switch (type) {
            case "local":
                save.setVisibility(View.GONE);
                break;
            case "net":
                save.setVisibility(View.VISIBLE);
                break;
        }
        // Image viewpager
        BannerAdapter adapter = new BannerAdapter(ImageDetail.this);
        imageViewpage.setAdapter(adapter);
        imageViewpage.addOnPageChangeListener(this);
        // The counter and img_url are also set directly, because the initial page may not be
        // reported through onPageSelected. For pos 2 with 5 paths the counter reads 3/5.
        imageViewpage.setCurrentItem(pos);
        count.setText((pos + 1) + "/" + path.size());
        img_url = path.get(pos);

    }

    @Override
    public void setContent() {
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void setModel() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Turns the zero-based position into a one-based counter and moves img_url, so save targets
     * the page in view.
     */
    @Override
    public void onPageSelected(int position) {
        count.setText((position + 1) + "/" + path.size());
        img_url = path.get(position);

        Log.e("position", position + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Pages are the PhotoViews themselves: instantiateItem returns the view it added, destroyItem
     * removes it, and isViewFromObject compares by identity.
     */
    class BannerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

        private Context context;

        public BannerAdapter(Context ctx) {
            this.context = ctx;
        }

        @Override
        public int getCount() {
            return path.size();

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);


        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView photoView = new PhotoView(context);
            // Glide loads the path, a local file or a URL, into a Bitmap asynchronously. Whichever
            // page finishes first hides the single shared progress bar.
            Glide.with(context).load(path.get(position)).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    pbLoading.setVisibility(View.GONE);
                    photoView.setImageBitmap(resource);
                }
            });


            // Tapping the photo calls onPhotoTap, which closes the activity just as back does.
            photoView.setOnPhotoTapListener(this);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView);

            return photoView;

        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
        }

    }

    @OnClick({R.id.back, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            // 保存图片
            case R.id.save:
                // Network and disk work run off the main thread; the toast goes through handler
                // because a Toast needs the main thread's looper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            url = new URL(img_url);
                            InputStream is = url.openStream();
                            // This first stream is always decoded into bitmap, even for GIFs, but
                            // only the non-GIF branch uses the result.
                            bitmap = BitmapFactory.decodeStream(is);
                            String photoName = String.valueOf(System.currentTimeMillis());
                            // The branch is chosen by the last three characters of the URL,
                            // case-sensitively: ".../a.gif" takes the raw copy, while ".../a.GIF"
                            // or ".../a.png" is saved from the decoded bitmap. GIFs are copied
                            // byte for byte because decoding to a Bitmap keeps only one frame.
                            if (img_url.substring(img_url.length() - 3, img_url.length()).equals("gif")) {
                                HttpURLConnection httpUrl = null;
                                BufferedInputStream bis = null;
                                FileOutputStream fos = null;
                                byte[] buf = new byte[1024];
                                int size = 0;
                                try {
                                    httpUrl = (HttpURLConnection) url.openConnection();
                                    httpUrl.connect();
                                    File dir = new File(ConstantUtil.IMAGE_PATH);// 路径
                                    if (!dir.exists()) {
                                        dir.mkdirs();
                                    }
                                    File destFilePath = new File(ConstantUtil.IMAGE_PATH, photoName + ".gif");// 设置图片名称和路径
                                    bis = new BufferedInputStream(httpUrl.getInputStream());
                                    fos = new FileOutputStream(destFilePath);
                                    // Copies in 1024-byte chunks until read returns -1 at end of
                                    // stream.
                                    while ((size = bis.read(buf)) != -1) {
                                        fos.write(buf, 0, size);
                                    }
                                    fos.flush();
                                } catch (IOException e) {
                                    try {
                                        fos.close();
                                        bis.close();
                                        httpUrl.disconnect();
                                    } catch (IOException | NullPointerException e1) {
                                    }
                                } catch (ClassCastException e) {
                                    try {
                                        fos.close();
                                        bis.close();
                                        httpUrl.disconnect();
                                    } catch (IOException | NullPointerException e1) {
                                    }
                                } finally {
                                    // Closing is repeated in finally so it runs on every path. The
                                    // NullPointerException catch covers a stream or connection
                                    // that was never opened.
                                    try {
                                        fos.close();
                                        bis.close();
                                        httpUrl.disconnect();
                                    } catch (IOException | NullPointerException e) {
                                    }
                                }
                            } else {
                                // Non-GIF images are written from the decoded bitmap through
                                // ImageTools under the same timestamp name.
                                ImageTools.savePhotoToSDCard(bitmap, ConstantUtil.IMAGE_PATH, photoName);
                            }
                            // An IOException in the GIF copy is caught inside that branch, so
                            // control still reaches this message. A failure while opening the
                            // first stream skips it and only prints a stack trace.
                            handler.sendEmptyMessage(0);
                            is.close();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;

            default:
                break;
        }
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * It ignores the message content and always shows the saved toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Toast.makeText(ImageDetail.this, "保存成功", Toast.LENGTH_LONG).show();
        }

        ;
    };

}
