package day.inc.how.old.iam;

import java.util.ArrayList;

/**
 * One gift row, the same fields as an ad row. The static list holds the rows that DownloadGift has
 * published.
 */
public class GiftData extends AdListData {
	static ArrayList<GiftData> arrGiftData = new ArrayList<GiftData>();

	public static ArrayList<GiftData> getArrGiftData() {
		return arrGiftData;
	}

	public static void setArrGiftData(ArrayList<GiftData> arr) {
		arrGiftData = arr;
	}
}
