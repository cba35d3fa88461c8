/*
 * Runnable that sets the publish activity's pictureFile to a File for the given path, without
 * checking that the file exists.
 */
package com.mx.brivonix.joke;

import java.io.File;

final class SetImageFileTask implements Runnable {
	final PublishActivity activity;
	final String path;
	
    SetImageFileTask(PublishActivity activity, String path)
    {
    	this.activity = activity;
    	this.path = path;
    }

	@Override
	public final void run() {
		activity.pictureFile = new File(path);
	}
}
