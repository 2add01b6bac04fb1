/*
 * Photo picker. On create it clears the shared selection and records the screen height. If
 * external storage is mounted, it starts PhotoScanRunnable on a new thread. loadImages fills the
 * grid from currentDir and reads the selection limit from the intent. Tapping the bottom bar goes
 * to PopupShowClickListener. showDirPopup builds a directory popup sized to 70% of the screen
 * height. Picking a directory calls selected, which rebuilds the grid for that folder. Each helper
 * class that handles scanning, messages, clicks and dismissal is given this activity.
 */
package com.quamevo.zhaoyixia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamevo.zhaoyixia.R;
import com.quamevo.zhaoyixia.util.UiUtils;
import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageDirBean;
import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageDirPopup;
import com.quamevo.zhaoyixia.widget.mutilchoosepic.ImageGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ChoosePhotoActivity extends Activity implements ImageDirPopup.ImageDirSelectedListener {

	private GridView gridView;
	private ImageGridAdapter imageAdapter;

	private TextView dirNameView;
	private TextView totalCountView;
	private TextView confirmView;
	RelativeLayout bottomBar;

	private int screenHeight;
	ImageDirPopup dirPopup;

	private int numLimit = 0;

	HashSet<String> selectedPaths = new HashSet<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_photo);
		// The selection is static and outlives the previous picker, so each picker starts empty.
		ImageGridAdapter.selectedPaths.clear();

		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// The height is kept for showDirPopup, which sizes the popup from it.
		screenHeight = outMetrics.heightPixels;
		initViews();
		scanImages();
		initListeners();
	}

	private void scanImages() {
		// Without mounted storage no scan thread starts, so currentDir is only set if other code
		// sets it.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			UiUtils.showMessage("暂无外部存储");
			return;
		}

		// The file scan runs off the UI thread.
		new Thread(new PhotoScanRunnable(this)).start();
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.id_gridView);
		dirNameView = (TextView) findViewById(R.id.id_choose_dir);
		totalCountView = (TextView) findViewById(R.id.id_total_count);
		bottomBar = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		confirmView = (TextView) findViewById(R.id.tv_choose_confirm);
	}

	private void initListeners() {
		bottomBar.setOnClickListener(new PopupShowClickListener(this));
		confirmView.setOnClickListener(new ChoosePhotoConfirmListener(this));
	}

	@Override
	public void selected(ImageDirBean imageDirBean) {

		// The grid is rebuilt with the numLimit stored by loadImages, which stays 0 if loadImages
		// has not run.
		currentDir = new File(imageDirBean.getDir());

		imageNames = Arrays.asList(currentDir.list(new ImageFileFilter(null)));
		imageAdapter = new ImageGridAdapter(getApplicationContext(),
				imageNames,
				R.layout.grid_item,
				currentDir.getAbsolutePath(),
				numLimit);
		gridView.setAdapter(imageAdapter);

		// The count shown is the one stored in the chosen directory's bean, not the size of
		// imageNames.
		totalCountView.setText(imageDirBean.getCount() + "张");
		dirNameView.setText(imageDirBean.getName());

		// The popup is dismissed only after the new grid and labels are set.
		dirPopup.dismiss();

	}

	List<ImageDirBean> imageDirs = new ArrayList<>();

	int imageCount = 0;
	File currentDir;
	private List<String> imageNames;
	final void loadImages() {

		// With no directory set, the user sees a message and the grid is left without an adapter.
		if (currentDir == null) {
			UiUtils.showMessage("擦，一张图片没扫描到");
			return;
		}

		imageNames = Arrays.asList(currentDir.list(new ImageFileFilter(null)));

		// A missing "NUM_LIMIT" extra gives 0; the value is stored in a field so selected can
		// reuse it.
		numLimit = getIntent().getIntExtra("NUM_LIMIT", 0);

		imageAdapter = new ImageGridAdapter(getApplicationContext(),
				imageNames,
				R.layout.grid_item,
				currentDir.getAbsolutePath(),
				numLimit);
		gridView.setAdapter(imageAdapter);

		// Shows imageCount, which comes from the field rather than from the size of imageNames.
		totalCountView.setText(imageCount + "张");
	}



	Handler handler = new ChoosePhotoHandler(this);

	final void showDirPopup() {
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view = inflater.inflate(R.layout.list_dir, null);

		// Width fills the screen and height is 70% of the screen height, truncated to an int; for
		// example, 1920 px gives 1344.
		dirPopup = new ImageDirPopup(WindowManager.LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.7),
				imageDirs,
				view);

		// The popup is rebuilt on each call, and its dismissal and its directory choice are
		// handled through these two listeners.
		dirPopup.setOnDismissListener(new PopupDismissListener(this));
		dirPopup.setOnImageDirSelected(this);
	}

	int selectedCount;
}
