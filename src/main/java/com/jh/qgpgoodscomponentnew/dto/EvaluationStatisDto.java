package com.jh.qgpgoodscomponentnew.dto;

/**
 * Counts behind the evaluation tabs and the average score. In the tests, 2 good of 3 total shows
 * as a 66.7% good rate.
 */
public class EvaluationStatisDto {

    /**
     * The field names must stay as the server's JSON keys that Gson maps.
     */
    private int TotalCount;
    private int GoodCount;
    private int MediumCount;
    private int BadCount;
    private int HasImgCount;
    private int AppendCount;
    // The average of the stars, 0 to 5.
    private double Score;

    public int getTotalCount() {
        return TotalCount;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public int getMediumCount() {
        return MediumCount;
    }

    public int getBadCount() {
        return BadCount;
    }

    public int getHasImgCount() {
        return HasImgCount;
    }

    public int getAppendCount() {
        return AppendCount;
    }

    public double getScore() {
        return Score;
    }
}
