/*
 * Wires DFTCActivity's three @Bind fields: bind finds each view by id in source and casts it to
 * the field's type, and unbind clears those fields again.
 */
package com.bravivia.bj.foodsafe.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;

import com.bravivia.bj.foodsafe.R;

public class DFTCActivity$$ViewBinder<T extends DFTCActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when an id is absent, so all
        // three ids must exist in the bound layout.
        target.videoview_Dftc = finder.castView((View) finder.findRequiredView(source, R.id.videoview_dftc, "field 'videoview_Dftc'"), R.id.videoview_dftc, "field 'videoview_Dftc'");
        target.img_Cldse_DFTC = finder.castView((View) finder.findRequiredView(source, R.id.img_close_dftc, "field 'img_Cldse_DFTC'"), R.id.img_close_dftc, "field 'img_Cldse_DFTC'");
        target.progressBar_Show_Dftc = finder.castView((View) finder.findRequiredView(source, R.id.loadingView, "field 'progressBar_Show_Dftc'"), R.id.loadingView, "field 'progressBar_Show_Dftc'");
    }

    @Override
    public void unbind(T target) {
        // Because unbind nulls these fields, DFTCActivity's callbacks check progressBar_Show_Dftc
        // for null.
        target.videoview_Dftc = null;
        target.img_Cldse_DFTC = null;
        target.progressBar_Show_Dftc = null;
    }
}
