/*
 * Holds the shared sound level as static state that setDbCount eases toward each new reading.
 */
package com.elvitro.earthquake.activities.soundmeter;

/**
 * 世界，记录一些信息
 *
 */

public class World {
	public static float dbCount = 40;//分贝
	private static float lastDbCount = 40;
	// 每次变化的最小步长
	private static float min = 0.5F;
	// 用于控制仪表盘数字停止位置的值
	private static float value ;

	public static void setDbCount(float dbCount2) {
		if (dbCount2 > lastDbCount) {
			value = dbCount2 - lastDbCount > min ? dbCount2 - lastDbCount : min;
		} else
			value = dbCount2 - lastDbCount < -min ? dbCount2 - lastDbCount
                    : -min;

		// Moves a fifth of the step. From 40, a reading of 50 gives 42, and a reading of 40.2
		// gives a step of 0.5 and so 40.1.
		dbCount = lastDbCount + value * 0.2F;
		lastDbCount = World.dbCount;
	}

	public static float getLastDbCount() {
		return lastDbCount;
	}

}
