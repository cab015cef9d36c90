/*
 * Language picker screen. On creation it marks whichever of English or Chinese matches the current
 * locale. Tapping either row calls the inherited setLanguage with "en" or "zh" and then relaunches
 * SkyMainActivity as the root of a fresh task. The back row only finishes the screen.
 */
package com.dorlavia.dvr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlavia.landwind.dvr.R;

public class LanguageChange extends BaseLanguageActivity implements View.OnClickListener {
	
	private LinearLayout englishLayout, chineseLayout, languageBackLayout;
	private ImageView englishImaView, chineseImaView;
	
	@Override
	public void onClick (View v) {
		
		String currentLanguage=null;
		
		switch (v.getId()) {
		case R.id.english:
			currentLanguage = "en";
			setLanguage (currentLanguage);
			break;
		case R.id.chinese:
			currentLanguage = "zh";
			setLanguage (currentLanguage);
			break;
		}
		
		
		// This restart runs after either language tap. NEW_TASK with CLEAR_TASK drops the existing
		// task, so the main screen is created anew after setLanguage has run.
		// overridePendingTransition(0, 0) suppresses the switch animation.
		Intent mainIntent = new Intent(this, SkyMainActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mainIntent);
		overridePendingTransition(0, 0);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_change);
        
        
        englishLayout=(LinearLayout)findViewById(R.id.english);
        chineseLayout=(LinearLayout)findViewById(R.id.chinese);
        languageBackLayout= (LinearLayout)findViewById (R.id.language_back);
        languageBackLayout.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
        chineseLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        
        englishImaView = (ImageView) findViewById (R.id.language_en_imageview);
        chineseImaView = (ImageView) findViewById (R.id.language_zh_imageview); 
        // The marks are only ever made visible here. A locale whose language code ends in neither
        // suffix leaves both marks as the layout set them.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("zh")) {
        	chineseImaView.setVisibility(View.VISIBLE);
        } else if (language.endsWith("en")){
        	englishImaView.setVisibility(View.VISIBLE);
        }
    }
}
