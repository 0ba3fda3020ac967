/*
 * Drives phone binding in two steps. getValid asks for a code and reports nothing. telbind then
 * sends the phone with that code and reports to the view from addTaskListener.
 */
package com.pelneto.android.makefriendsnew.idvetify;

public class PhonePresenter {
    PhoneView view;
    PhoneModel model = new PhoneModel();

    public PhonePresenter addTaskListener(PhoneView v) {
        view = v;
        return this;
    }

    /** Asks the server to make a code and text it to the phone. */
    public void getValid(String phone) {
        // The empty code and the null view make this a request whose answer no screen hears.
        model.post("sms/send", phone, "", null);
    }

    /** Binds the phone to the signed-in member; the server checks the code it was asked to send. */
    public void telbind(String phone, String code) {
        model.post("user/telbind", phone, code, view);
    }
}
