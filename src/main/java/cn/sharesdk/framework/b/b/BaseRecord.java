/*
 * Throttles writes per time window: isWriteAllowed refuses while the subclass's count has reached
 * its maximum inside the current interval, and otherwise starts a new period once the interval has
 * passed, while recordWrite raises the count. toString joins the fields with "|" after the type
 * and app key.
 */
package cn.sharesdk.framework.b.b;

import com.mob.MobSDK;

public abstract class BaseRecord {
	public long time;
	public String deviceId;
	public String name;
	public int type;
	public String data;
	public String url;
	public int version;
	public String extra;

	// 判断是否允许写入
	public boolean isWriteAllowed() {
		int interval = getInterval();
		int maxCount = getMaxCount();
		long time = System.currentTimeMillis();
		long lastTime = getLastTime();
		// Example: interval 1000, maxCount 5, last period started 400 ms ago with 5 writes
		// counted, so false.
		if (time - lastTime < interval) {
			long count = getCount();
			if (count >= maxCount) {
				return false;
			}
			return true;
		}
		resetPeriod(time);
		return true;
	}

	// 处理写入
	public void recordWrite() {
		increaseCount();
	}

	public String toString() {
		return getType() + ":" + time + "|" + deviceId + "|"
				+ MobSDK.getAppkey() + "|" + name + "|" + type + "|" + url
				+ "|" + version + "|" + data;
	}

	protected abstract String getType();

	protected abstract int getInterval();

	protected abstract int getMaxCount();

	protected abstract long getCount();

	protected abstract long getLastTime();

	protected abstract void increaseCount();

	protected abstract void resetPeriod(long time);

}
