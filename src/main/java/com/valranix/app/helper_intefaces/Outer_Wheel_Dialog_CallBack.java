package com.valranix.app.helper_intefaces;

public interface Outer_Wheel_Dialog_CallBack {
    void countinue(String amt);
    void recordSpin_Story(int view_Id, String storyType);
}
