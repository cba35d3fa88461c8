/*
 * Base contract shared by the host interfaces: ready signal, hub binding, root fragment and
 * account changes.
 */
package com.mx.draberex.callback;

import com.mx.talrolor.MxFragment;

public interface FragmentHost {

	public void onHostReady();

	public void bindHub(MainActivityHub hub);

    public MxFragment getHostFragment();

    void onAccountChanged(int isLogin);
}
