/*
 * Reads and clears the session count kept in settings, logging the count each time it is read.
 */
package cnews.com.cnews.data.repository;

import util.Logger;

public class SessionRepository extends BaseRepository {

  private static final String TAG = "p";

  public int getSessionCount() {
    Logger.log(TAG, "Session count: " + getSettings().getSessionCount());
    return getSettings().getSessionCount();
  }

  public void clearSession() {
    getSettings()
        .clearSession();
  }
}
