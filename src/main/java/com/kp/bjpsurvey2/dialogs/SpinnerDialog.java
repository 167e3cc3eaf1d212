/*
 * Lets the user pick one VidhansabhaSeat from a spinner dialog and reports the choice through
 * DialogListener. The constructor copies the given seats into the dialog's own list. onCreate puts
 * a prompt entry in front of them, binds the list to the spinner, and wires the OK and Cancel
 * buttons. OK rejects the prompt entry with an error dialog; otherwise it passes a zero-based
 * index into the caller's list and dismisses. Cancel calls cancelled() and dismisses.
 */
package com.kp.bjpsurvey2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.kp.bjpsurvey.R;
import com.kp.bjpsurvey2.model.VidhansabhaSeat;
import com.kp.core.ActivityHelper;

import java.util.ArrayList;

public class SpinnerDialog extends Dialog {

    private DialogListener mReadyListener;
    private Spinner mSpinner;
    private Context mContext;
    /**
     * A private copy, so adding the prompt entry at position 0 never changes the list the caller
     * passed in.
     */
    private ArrayList<VidhansabhaSeat> vidhansabhaList = new ArrayList<>();
    public SpinnerDialog(Context context, ArrayList<VidhansabhaSeat> vidhansabhaList,
                              DialogListener readyListener) {
        super(context);
        mReadyListener = readyListener;
        mContext = context;
        this.vidhansabhaList.addAll(vidhansabhaList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_spinner);
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog spans the full screen width and is only as tall as its content.
        wlp.width = WindowManager.LayoutParams.FILL_PARENT;

        window.setAttributes(wlp);


        mSpinner = (Spinner) findViewById(R.id.dialog_spinner);


        // Placeholder entry at position 0 prompting a selection
        vidhansabhaList.add(0,new VidhansabhaSeat("","",mContext.getString(R.string.select)));
        // Each row shows its VidhansabhaSeat's toString() text, the default ArrayAdapter
        // behaviour.
        ArrayAdapter<VidhansabhaSeat> seatAdapter = new ArrayAdapter<VidhansabhaSeat>(mContext,
                android.R.layout.simple_spinner_dropdown_item, vidhansabhaList);
        mSpinner.setAdapter(seatAdapter);

        Button buttonOK = (Button) findViewById(R.id.dialogOK);
        Button buttonCancel = (Button) findViewById(R.id.dialogCancel);

        buttonOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Position 0 is the prompt entry, so pressing OK with nothing chosen shows an
                // error and leaves the dialog open.
                if(mSpinner.getSelectedItemPosition()== 0){
                    ActivityHelper.showDialog(mContext,mContext.getString(R.string.error_vidhansabha_select),1);

                }else {
                    // Offset by the placeholder entry
                    int seleted_position = mSpinner.getSelectedItemPosition();
                    seleted_position--;
                    // Worked example: spinner position 3 becomes 2, which is the third seat in the
                    // list given to the constructor.
                    mReadyListener
                            .ready(seleted_position);
                    dismiss();
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mReadyListener.cancelled();
                dismiss();
            }
        });
    }

    /**
     * ready receives an index into the caller's own list, never the prompt entry; cancelled is
     * called only from the Cancel button.
     */
    public interface DialogListener {
        public void ready(int selected);

        public void cancelled();
    }

}
