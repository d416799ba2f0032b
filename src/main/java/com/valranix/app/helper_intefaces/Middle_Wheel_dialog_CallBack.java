package com.valranix.app.helper_intefaces;

public interface Middle_Wheel_dialog_CallBack {
    void onCollect(String amount,String type,String resp);
    void playSuperWheel();

}
