package com.valranix.app.helper_intefaces;

public interface MiddleWheel_SpinStory__CallBack {
    void recordSpin_Story(int view_Id,String storyType);
    void middleWheelGameClaimAmount(String amount);

}
