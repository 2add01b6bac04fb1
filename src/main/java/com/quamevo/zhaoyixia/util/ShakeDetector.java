/*
 * Detects shakes from accelerometer readings and calls a ShakeListener. Each reading is marked
 * accelerating when its magnitude exceeds a threshold, then added to a 500 ms sliding window. When
 * the window spans at least 250 ms and enough of its events are accelerating, the window is
 * emptied and the listener fires. Window nodes come from a free-list pool, so steady sensor
 * traffic does not allocate. start registers for readings and stop undoes it.
 */
package com.quamevo.zhaoyixia.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
  private SensorManager sensorManager = null;
  private Sensor sensor = null;

  private final ShakeWindow window = new ShakeWindow();

  /**
   * In m/s². Gravity alone gives about 9.8 at rest, so a still device stays below 11 and only
   * extra motion counts.
   */
  private int threshold = 11;



  private final ShakeListener listener;

  public ShakeDetector(ShakeListener listener) {
    this.listener = listener;
  }

  public boolean start(SensorManager sensorManager) {
    // Already started: returns true without registering a second time.
    if (sensor != null) {
      return true;
    }

    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    if (sensor != null) {
      this.sensorManager = sensorManager;
      sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    // False when the device has no accelerometer, in which case nothing is registered.
    return (sensor != null);
  }

  public void stop() {
    if (sensor != null) {
      sensorManager.unregisterListener(this, sensor);
      // Clearing both fields lets start register again later.
      sensor = null;
      sensorManager = null;
    }
  }

  public interface ShakeListener {
    public void hearShake();
  }


  public void onAccuracyChanged(Sensor source, int accuracy) {
  }

  public void onSensorChanged(SensorEvent event) {
    boolean isAccelerating = exceedsThreshold(event);
    long timestamp = event.timestamp;
    window.add(timestamp, isAccelerating);

    if (window.isShaking()) {
      // Cleared before notifying, so a new shake needs a fresh 250 ms of qualifying events rather
      // than firing on every following reading.
      window.clear();
      listener.hearShake();
    }
  }

  private boolean exceedsThreshold(SensorEvent event) {
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];

    // Compares the squared magnitude with the squared threshold to avoid a square root. With
    // threshold 11, x=6, y=6, z=8 gives 136 > 121, so the reading counts.
    double total = (x*x + y*y + z*z);

    return (( total > (threshold * threshold) ));
  }

  public void setSensitivity(int threshold) {
    this.threshold = threshold;
  }


  // Recycles ShakeEvent nodes to avoid allocating on every sensor event.
  static class EventPool {
    private ShakeEvent head;

    ShakeEvent obtain() {
      ShakeEvent result = head;
      if (result == null) {
        return new ShakeEvent();
      }
      head = result.next;
      return result;
    }

    /**
     * Pushes the node onto the head of the free list. add later overwrites its stale next link.
     */
    void recycle(ShakeEvent event) {
      event.next = head;
      head = event;
    }
  }

  static class ShakeEvent {
    long timestamp;

    boolean active;

    ShakeEvent next;
  }

  // Sliding window of the last 500 ms of events, kept as a linked list.
  static class ShakeWindow {
    private ShakeEvent head;
    private ShakeEvent tail;
    private int count;
    private int activeCount;

    private final EventPool pool = new EventPool();

    void add(long timestamp, boolean isAccelerating) {
      // Sensor timestamps are in nanoseconds, so 500 ms is 500 000 000. Events strictly older than
      // this horizon are dropped before the new event is appended.
      long horizon = timestamp - 500 * 1000000L;
      trimBefore(horizon);

      ShakeEvent event = pool.obtain();
      event.timestamp = timestamp;
      event.active = isAccelerating;
      // Needed because pooled nodes still carry their old next link.
      event.next = null;
      if (tail != null) {
        tail.next = event;
      }
      tail = event;
      if (head == null) {
        head = event;
      }
      count++;
      if (isAccelerating) {
        activeCount++;
      }
    }

    void clear() {
      while (head != null) {
        ShakeEvent event = head;
        head = event.next;
        pool.recycle(event);
      }
      tail = null;
      count = 0;
      activeCount = 0;
    }

    void trimBefore(long horizon) {
      while (count >= 1) {
        if (head == null) {
          break;
        }
        long delta = horizon - head.timestamp;
        boolean isBeforeHorizon = (delta > 0);
        if (!isBeforeHorizon) {
          break;
        }

        ShakeEvent event = head;
        if (event.active) {
          activeCount--;
        }
        count--;
        head = event.next;
        if (head == null) {
          tail = null;
        }
        pool.recycle(event);
      }
    }

    // Shaking: window spans at least 250 ms and at least 3/4 of the events are accelerating.
    boolean isShaking() {
      if (tail == null || head == null)
        return false;
      long delta = tail.timestamp - head.timestamp;

      // The shifts compute count/2 + count/4, rounded down. With 10 events, 5 + 2 = 7 must be
      // accelerating; with 4 events, 2 + 1 = 3.
      return delta >= 250 * 1000000L &&
              activeCount >= (count >> 1) + (count >> 2);
    }
  }
}
