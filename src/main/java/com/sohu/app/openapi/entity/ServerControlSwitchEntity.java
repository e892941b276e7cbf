/*
 * Gathers the server's switch groups into one object that callers only read. The class has getters
 * and no setters, so every field keeps its default (null, or 0 for autoUpload) unless something
 * fills it by reflection, as a JSON mapper such as Gson does by matching field names.
 */
package com.sohu.app.openapi.entity;

/**
 * All switches the server controls, one group per field; a group the server leaves out is null.
 */
public class ServerControlSwitchEntity {
	/**
	 * Under name-based mapping the field names double as the incoming keys, so DLANS and
	 * CUfreeFlowsAll must keep their exact spelling or their groups stay null.
	 */
	private DLNASwitch DLANS;
	private AdvertisesSwitch.BannerAdvertisesSwitch bannerAdvertises;
	private AdvertisesSwitch.OadAdvertisesSwitch frontAdvertises;
	private AdvertisesSwitch.OpenAdvertisesSwitch startPicAdvertises;
	private AdvertisesSwitch.PadAdvertisesSwitch stopAdvertises;
	private AdvertisesSwitch.Advertise3GsSwitch advertise3gs;
	private VoiceSwitch vocRockCtrl;
	private SpecialTopicSwitch specialTopic;
	private GlobalSoCtrl globalSoCtrl;
	private UnicomChinaSwitch CUfreeFlowsAll;
	private UnicomShanghaiSwitch freeFlows;
	private HardwarePlayer.HardwarePlayerSwitch hardwarePlayerSwitch;
	private Uploads uploads;

	public DLNASwitch getDLANS() {
		return DLANS;
	}

	public AdvertisesSwitch.BannerAdvertisesSwitch getBannerAdvertises() {
		return bannerAdvertises;
	}

	public AdvertisesSwitch.OadAdvertisesSwitch getFrontAdvertises() {
		return frontAdvertises;
	}

	public AdvertisesSwitch.OpenAdvertisesSwitch getStartPicAdvertises() {
		return startPicAdvertises;
	}

	public AdvertisesSwitch.PadAdvertisesSwitch getStopAdvertises() {
		return stopAdvertises;
	}

	public AdvertisesSwitch.Advertise3GsSwitch getAdvertise3gs() {
		return advertise3gs;
	}

	public VoiceSwitch getVocRockCtrl() {
		return vocRockCtrl;
	}

	public SpecialTopicSwitch getSpecialTopic() {
		return specialTopic;
	}

	public GlobalSoCtrl getGlobalSoCtrl() {
		return globalSoCtrl;
	}

	public UnicomChinaSwitch getCUfreeFlowsAll() {
		return CUfreeFlowsAll;
	}

	public UnicomShanghaiSwitch getFreeFlows() {
		return freeFlows;
	}

	public HardwarePlayer.HardwarePlayerSwitch getHardwarePlayerSwitch() {
		return hardwarePlayerSwitch;
	}

	/**
	 * May return null, so callers must check it before reading autoUpload.
	 */
	public Uploads getUploads() {
		return uploads;
	}

	/**
	 * Upload switches: autoUpload 1 allows the automatic upload of new local videos.
	 */
	public static class Uploads {
		/**
		 * Reads 0 when the key is missing, which leaves automatic upload off.
		 */
		private int autoUpload;

		public int getAutoUpload() {
			return autoUpload;
		}
	}
}
