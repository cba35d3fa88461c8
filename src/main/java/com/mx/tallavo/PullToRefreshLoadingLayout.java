package com.mx.tallavo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mx.talrolor.mxhaha.R;

/**
 * Header row for a pull-to-refresh list. The arrow flips between the pull and release states and
 * is hidden while refreshing.
 */
public class PullToRefreshLoadingLayout extends FrameLayout {
	private final Animation flipUpAnimation;

	private final TextView label;

	private final ImageView arrowImage;
	private final Animation flipDownAnimation;
	private final ProgressBar progressBar;

	private String releaseLabel;

	private String pullLabel;

	private String refreshingLabel;

	public PullToRefreshLoadingLayout(Context context, int mode,
			String releaseLabel, String pullLabel, String refreshingLabel) {
		super(context);
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);

		label = (TextView) header.findViewById(R.id.pull_to_refresh_text);

		arrowImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);

		progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

		LinearInterpolator interpolator = new LinearInterpolator();
		// Both flips turn the arrow about its own center in 150 ms. Fill-after keeps the arrow at
		// its end angle until the animation is cleared.
		flipUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);

		// Reverse of flipUpAnimation: it turns the arrow back from -180 to 0 degrees.
		flipDownAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 picks one arrow image. Any other value falls back to the other image.
		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.readmode_scroll_arrow_up);
			break;
		case 1:
		default:
			arrowImage.setImageResource(R.drawable.readmode_scroll_arrow_down);
			break;
		}
	}

	public final void resetViews() {
		label.setText(pullLabel);

		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public final void showRefreshingState() {
		label.setText(refreshingLabel);

		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void showPullState() {
		label.setText(pullLabel);

		// Clearing first drops any running flip, so the new flip starts from its own first frame.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnimation);
	}

	public final void showReleaseState() {
		label.setText(releaseLabel);

		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
	}

	public final void setLabelColor(int color) {
		label.setTextColor(color);
	}

	/**
	 * The label setters only store the text. It appears at the next state change.
	 */
	public final void setRefreshingLabel(String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public final void setPullLabel(String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public final void setReleaseLabel(String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public final void hideLabelAndArrow() {
		// INVISIBLE keeps the label's space, so the header keeps its height, plus 10 px of padding
		// above and below.
		label.setVisibility(View.INVISIBLE);
		label.setPadding(0, 10, 0, 10);
		arrowImage.setVisibility(View.GONE);
	}
}
