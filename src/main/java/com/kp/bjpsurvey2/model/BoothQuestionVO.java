/*
 * Groups a booth id, a user id and a boolean flag with one BoothPhase2 answer set. All four are
 * plain mutable properties with no checks.
 */
package com.kp.bjpsurvey2.model;

public class BoothQuestionVO {
    private int boothId = 0;
    private int userId = 0;
    /**
     * Starts as an empty BoothPhase2, so getBoothPhase2 returns non-null unless
     * setBoothPhase2(null) is called.
     */
    private BoothPhase2 boothPhase2 = new BoothPhase2();
    private boolean isSynch;

    public int getBoothId() {
        return boothId;
    }

    public void setBoothId(int boothId) {
        this.boothId = boothId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isSynch() {
        return isSynch;
    }

    public void setSynch(boolean synch) {
        isSynch = synch;
    }

    public BoothPhase2 getBoothPhase2() {
        return boothPhase2;
    }

    public void setBoothPhase2(BoothPhase2 boothPhase2) {
        this.boothPhase2 = boothPhase2;
    }
}
