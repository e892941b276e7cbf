package com.sohu.common.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.sohu.app.sharepreferences.SettingsSharedpreferenceTools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Which volume videos are saved on: the one saved in the settings while it is mounted, else the
 * one the chooser picks; no card when nothing is mounted.
 */
@RunWith(RobolectricTestRunner.class)
public class StoragePathHelperTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final StoragePathHelper helper = StoragePathHelper.getInstance(app);
	private final String primary = Environment.getExternalStorageDirectory().getAbsolutePath();

	/** A phone with its shared storage mounted (Robolectric starts with it removed). */
	@Before
	public void mountPrimary() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void downloadsGoToTheSavedVolumeWhileMounted() {
		String download = primary + "/Android/data/com.sohu.ltevideo/download";
		assertEquals(download, helper.getStoragePath(app));
		assertTrue(new File(download).isDirectory());

		// A card chosen earlier and now taken out: back to the default volume.
		SettingsSharedpreferenceTools.setSharedData(app, "optimize_storage_path", "/mnt/ext_sd");
		assertNull(helper.getCurrentVolume(app));
		assertEquals(download, helper.getStoragePath(app));

		SettingsSharedpreferenceTools.setSharedData(app, "optimize_storage_path", primary);
		assertEquals(primary, helper.getCurrentVolume(app).getPath());
	}

	/** PreloadActivity shows no card when neither the saved nor the default path is on a volume. */
	@Test
	public void noMountedVolumeMeansNoCardAndObserversHear() {
		helper.getStorageVolumes(app, true);
		List<Object> heard = new ArrayList<Object>();
		helper.addObserver((observable, data) -> heard.add(data));
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
			assertTrue(helper.getStorageVolumes(app, true).isEmpty());
			helper.getStorageVolumes(app, true);
			assertEquals("[[]]", heard.toString());

			assertNull(helper.getCurrentVolume(app));
			assertNull(helper.getVolume(helper.getDefaultPath(app, false)));
		} finally {
			helper.deleteObservers();
		}
	}

	/** The default volume is the largest one, whatever its free space. */
	@Test
	public void chooserPicksTheLargestVolume() {
		StorageVolume small = volume("small", 100, 90);
		StorageVolume large = volume("large", 300, 10);
		assertSame(large, helper.chooseVolume(Arrays.asList(small, large)));
		assertSame(large, helper.chooseVolume(Arrays.asList(large, small)));
	}

	private StorageVolume volume(String name, int blocks, int available) {
		File dir = new File(app.getFilesDir(), name);
		dir.mkdirs();
		ShadowStatFs.registerStats(dir, blocks, available, available);
		return new StorageVolume(dir.getPath(), name, true, false, false, -1);
	}
}
