// Stand-in for Google Mobile Ads' AdView (ad service): an empty banner, 50 dp high; it calls no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdSize mAdSize;
	private String mAdUnitId;
	private AdRequest mAdRequest;

	public AdView(Context pContext) {
		super(pContext);
	}

	public void setAdSize(AdSize pAdSize) {
		mAdSize = pAdSize;
	}

	public void setAdUnitId(String pAdUnitId) {
		mAdUnitId = pAdUnitId;
	}

	/**
	 * Only keeps the request, unlike Google Mobile Ads, which loads an ad.
	 */
	public void loadAd(AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(pWidthMeasureSpec), Math.round(50 * getResources().getDisplayMetrics().density));
	}
}
