/*
 * Base class for the tab and list pages. It gets the hub from the hosting MxMainActivity unless
 * bindHub set it first, and keeps a label and a list content type. It saves no state and clears
 * the support library's child fragment manager by reflection on detach. Subclasses supply
 * inflateData and loadData.
 */
package com.mx.talrolor;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mx.draberex.callback.MainActivityHub;
import com.mx.alsanix.bean.JokeListBean.JokeBean;

import java.lang.reflect.Field;

public abstract class MxFragment extends Fragment {

	/**
	 * UI调用上下文
	 */
    public MainActivityHub mHub;

    private String label;

    private ListType contentType = ListType.GOOD;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast assumes the host is MxMainActivity; any other activity throws
		// ClassCastException unless bindHub ran beforehand.
		if (null == mHub) {
			mHub = ((MxMainActivity) getActivity()).getHub();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * The page is shown again later; the support library would keep its ended child manager.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		dropChildFragmentManager(this);
	}

	/**
	 * Sets the private mChildFragmentManager field of the support Fragment to null. A missing
	 * field or denied access is rethrown as RuntimeException, so detach fails loudly rather than
	 * silently.
	 */
	static void dropChildFragmentManager(Fragment fragment) {
		try {
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(fragment, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public final String getLabel() {
		if (null == label) {
			label = "";
		}
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

    /**
     * 绑定UI调用上下文并重置内容类型
     */
    public final void bindHub(MainActivityHub mHub) {
        // Binding always resets the list type to GOOD, so setContentType must be called after
        // bindHub, not before.
        this.mHub = mHub;
        this.contentType = ListType.GOOD;
    }

    public final void setContentType(ListType contentType) {
        this.contentType = contentType;
    }

    public ListType getContentType() {
        return contentType;
    }

    public void onReselected() {
    }

    public abstract void inflateData(JokeBean jokeBean);

    public abstract void loadData();

}
