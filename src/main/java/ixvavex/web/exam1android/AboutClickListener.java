package ixvavex.web.exam1android;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AboutClickListener implements View.OnClickListener{
	final FrontPageActivity activity;

	AboutClickListener(FrontPageActivity activity){
		this.activity = activity;
	}
	@Override
    public void onClick(View v){

        // custom dialog
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog);
        dialog.setTitle("A propos...");

        // set the custom dialog components - text, image and button
        TextView text = (TextView) dialog.findViewById(R.id.textDialog);
        text.setText(R.string.credits_string);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.image1Dialog);
        image1.setImageResource(R.drawable.f5kga);
        ImageView image2 = (ImageView) dialog.findViewById(R.id.image2Dialog);
        image2.setImageResource(R.drawable.f5axg);

        dialog.show();

        Button declineButton = (Button) dialog.findViewById(R.id.done_Button);
        // if decline button is clicked, close the custom dialog
        declineButton.setOnClickListener(new DismissDialogListener(this, dialog) );        
    	}

}//end of dialog credits
