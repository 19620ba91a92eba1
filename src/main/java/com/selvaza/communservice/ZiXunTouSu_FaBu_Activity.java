/*
 * Shows the posting screen for a consultation or a complaint. The caller's is_flag extra picks the
 * title, and the back icon closes the screen.
 */
package com.selvaza.communservice;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvaza_dongyang.communservice.R;

public class ZiXunTouSu_FaBu_Activity extends Activity implements View.OnClickListener{

	private ImageView top_back=null;//返回键
	private TextView txt_title=null;//标题栏标题
	private int int_flag;
	private String str_title=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_fabu_zixuntousu_main_layout);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With no extras, int_flag stays 0 and the title reads 咨询. A value other than 0 or 1
			// keeps the layout's own title.
			int_flag = bundle.getInt("is_flag");
		}
		viewInited();
	}
	private void viewInited() {
		top_back=(ImageView)findViewById(R.id.top_back);
		txt_title=(TextView)findViewById(R.id.txt_city_center);
		if(int_flag==0) //0:咨询   1:投诉
		{
			txt_title.setText("咨询");
		}
		else if(int_flag==1)
		{
			txt_title.setText("投诉");
		}
		top_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}
}
