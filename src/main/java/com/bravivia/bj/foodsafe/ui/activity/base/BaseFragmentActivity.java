/*
 * Fragment-hosting base activity that removes the title and window background, fixes portrait,
 * stores screen metrics in static fields and forwards activity results to nested fragments.
 * onActivityResult reads a fragment position from the upper bits of requestCode. It hands the
 * result to that top-level fragment and, recursively, to every non-null fragment beneath it.
 */
package com.bravivia.bj.foodsafe.ui.activity.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Window;

import com.bravivia.bj.foodsafe.utils.LogUtil;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity{

	/**
	 * These are overwritten in each onCreate from the default display, so they hold the metrics
	 * seen by the most recently created instance. Density is truncated to int, so 1.5 becomes 1.
	 */
	public static int screenDendity;
	public static int screenDendityDpi;
	public static int screenHeight;
	private static int screenWidth;
	private static final String TAG = "BaseFragmentActivity";

	/**
	 *
	 * @功能描述 返回fragment递归调用
	 */
	private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data){

		LogUtil.w(TAG, "{handleResult}" + "frag="+frag.getClass().toString());

		// Only the low 16 bits are passed on. Each child fragment receives the same request and
		// result, so every fragment in the subtree sees them.
		frag.onActivityResult(requestCode&0xffff, resultCode, data);

		List<Fragment> fragments = frag.getChildFragmentManager().getFragments();
		if (fragments != null) {
			LogUtil.w(TAG, "{handleResult}"+"frags="+fragments.size());
			for (Fragment childFrag : fragments) {
				if(childFrag != null) {
					handleResult(childFrag, requestCode, resultCode, data);

				}
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		LogUtil.w(TAG, "{onActivityResult}"+"requestCode="+requestCode);
		LogUtil.w(TAG, "{onActivityResult}"+"resultCode="+resultCode);

		FragmentManager fm = this.getSupportFragmentManager();

		// A non-zero upper half is read as a one-based position in getFragments(). For example,
		// 0x20005 selects the fragment at index 1, which receives request code 5. Zero means
		// nothing beyond super is done.
		int index = requestCode >> 16;
		LogUtil.w(TAG, "{onActivityResult}" + "index=" + index);

		if (index != 0) {
			index--;
			if (fm.getFragments() == null || index < 0
					|| index >= fm.getFragments().size()) {


				LogUtil.w(TAG, "Activity result fragment index out of range: 0x"+ Integer.toHexString(requestCode));
				return;
			}
			Fragment frag = fm.getFragments().get(index);
			if(frag == null) {

				LogUtil.w(TAG, "Activity result no fragment exists for index: 0x"+ Integer.toHexString(requestCode));
			}
			else {
				handleResult(frag, requestCode, resultCode, data);
			}
			return;
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {

		// These window settings come before super.onCreate and before any content is set, because
		// requestWindowFeature fails once content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
		getWindow().setBackgroundDrawable(null);//移除背景图

		LogUtil.e(TAG,getClass().getSimpleName());

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		screenDendity = (int) dm.density;
		screenDendityDpi = dm.densityDpi;

		super.onCreate(arg0);

	}
	
}
