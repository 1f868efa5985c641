/*
 * Keeps the picked pictures in an in-memory list and rebuilds the grid from that list after every
 * change, so mImages alone feeds both the grid and prepareInfo. Picking starts from iv_add_image
 * through the host activity. The host must forward its onActivityResult here, where the picture is
 * copied into a cache file and added. Removal comes back through delImageByScan with the local
 * path the viewer was given.
 */
package ucux.frame.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ucux.entity.content.ImageContent;
import ucux.entity.content.InfoCmtContent;
import ucux.entity.content.InfoContent;
import ucux.frame.R;
import ucux.frame.bean.ScanEntity;
import ucux.frame.bean.ScanItem;
import ucux.app.utils.PBIntentUtl;

/**
 * The input bar under a topic or comment list: a text field, a send button, and a picture panel
 * (toggled by img_btn) holding the pictures picked for the post. A picked picture is copied into
 * the app's cache so it can be uploaded; tapping one opens the viewer, which can remove it.
 */
public class QuickInputLayout extends LinearLayout {

    /**
     * These are the only request codes onActivityResult accepts. Results with any other code are
     * ignored.
     */
    public static final int REQUEST_PICK_IMAGE = 65041;
    public static final int REQUEST_CAPTURE_IMAGE = 65042;

    private final EditText mInput;
    private final View mPlugin;
    private final GridLayout mImageGrid;
    private final View mAddImage;
    /**
     * Kept in the order added. Grid tile i and the viewer's position i both refer to entry i.
     */
    private final List<ImageContent> mImages = new ArrayList<>();
    /**
     * At this limit onActivityResult drops new pictures and renderImages hides the add tile.
     */
    private int mMaxImageCount = 9;

    public QuickInputLayout(Context context) {
        this(context, null);
    }

    public QuickInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates with attachToRoot true, so the findViewById calls below find the inflated
        // children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_quick_input, this, true);
        mInput = (EditText) findViewById(R.id.quick_input);
        mPlugin = findViewById(R.id.layout_plugin);
        mImageGrid = (GridLayout) findViewById(R.id.grid_images);
        mAddImage = findViewById(R.id.iv_add_image);
        findViewById(R.id.img_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlugin.setVisibility(isPlugShowing() ? GONE : VISIBLE);
            }
        });
        mAddImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the view to sit in an Activity. With any other context, a tap
                // throws ClassCastException.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                ((Activity) getContext()).startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        });
    }

    public EditText getInputEditText() {
        return mInput;
    }

    public void setMaxImageCount(int count) {
        mMaxImageCount = count;
        // Redraws so the add tile follows the new limit. Lowering the limit below the current
        // count keeps the existing pictures but hides the add tile.
        renderImages();
    }

    public void setImageColumnCount(int count) {
        // Tile size is computed from the column count only in renderImages. Tiles already shown
        // keep their old size until the next redraw.
        mImageGrid.setColumnCount(count);
    }

    public void setSendClickListener(OnClickListener listener) {
        findViewById(R.id.btn_send).setOnClickListener(listener);
    }

    public boolean isPlugShowing() {
        return mPlugin.getVisibility() == VISIBLE;
    }

    public void hidePlugin() {
        mPlugin.setVisibility(GONE);
    }

    /** The text and the picked pictures as a post. */
    public InfoContent prepareInfo() {
        InfoContent content = new InfoContent();
        content.setDesc(mInput.getText().toString());
        // A copy, so later picks or removals do not change the returned post.
        content.setImageList(new ArrayList<>(mImages));
        return content;
    }

    public InfoCmtContent prepareInfoCmtContent() {
        InfoCmtContent content = new InfoCmtContent();
        // Only the text is carried; picked pictures are not part of a comment.
        content.setDesc(mInput.getText().toString());
        return content;
    }

    public void clearContent() {
        mInput.setText("");
        mImages.clear();
        renderImages();
        hidePlugin();
    }

    /** Removes the picture at this local path (the viewer's delete). */
    public void delImageByScan(String path) {
        for (int i = 0; i < mImages.size(); i++) {
            // Removes only the first entry with an equal path. An unknown path leaves everything
            // unchanged.
            if (mImages.get(i).getLocalPath().equals(path)) {
                mImages.remove(i);
                renderImages();
                return;
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, a missing intent, or an intent without a URI return before the
        // request code is checked.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        if (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_CAPTURE_IMAGE) return;
        // At the limit, the picked picture is dropped without notice.
        if (mImages.size() >= mMaxImageCount) return;
        try {
            Uri uri = data.getData();
            // The name comes from the current time in milliseconds. The .jpg suffix is fixed,
            // whatever type the picker returned.
            File file = new File(getContext().getCacheDir(), "quick_" + System.currentTimeMillis() + ".jpg");
            // Copies in 8 KB chunks. Both streams close before the picture is added.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            }
            ImageContent image = new ImageContent();
            image.setLocalPath(file.getAbsolutePath());
            mImages.add(image);
            renderImages();
            // Opens the panel so the new picture is visible even if the panel was closed.
            mPlugin.setVisibility(VISIBLE);
        } catch (Exception e) {
            // Any failure, such as a URI that cannot be opened, is only logged and adds no
            // picture.
            e.printStackTrace();
        }
    }

    private void renderImages() {
        mImageGrid.removeAllViews();
        // Tile edge is the screen width divided by one more than the column count. For example,
        // 1080 px with 3 columns gives 270 px tiles. Math.max keeps the divisor at least 1.
        int size = getResources().getDisplayMetrics().widthPixels / Math.max(1, mImageGrid.getColumnCount() + 1);
        for (int i = 0; i < mImages.size(); i++) {
            // Captured per tile so the viewer opens at the tapped picture.
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(4, 4, 4, 4);
            iv.setLayoutParams(lp);
            Glide.with(getContext()).load(new File(mImages.get(i).getLocalPath())).centerCrop().into(iv);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanEntity entity = new ScanEntity();
                    entity.firstPosition = index;
                    // The viewer gets every picture with delete enabled. Its delete reaches
                    // delImageByScan with the path given here.
                    entity.canDel = true;
                    for (ImageContent ic : mImages)
                        entity.items.add(new ScanItem(R.drawable.ph_square_img, ic.getLocalPath(), ic.getLocalPath(), (byte) 1));
                    PBIntentUtl.runImageScan(getContext(), entity);
                }
            });
            mImageGrid.addView(iv);
        }
        // The add tile shows only while the count is below the limit.
        mAddImage.setVisibility(mImages.size() < mMaxImageCount ? VISIBLE : GONE);
    }
}
