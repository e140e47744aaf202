package com.mojang.minecraftpe;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    AdoSarete adoSarete;
    AdoSarete banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adoSarete = new AdoSarete(this);
        banner = AdoSarete.lookCraftmanTOPS(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adoSarete.resume();
        adoSarete.showMyBuildi();
    }

    @Override
    protected void onPause() {
        adoSarete.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        adoSarete.destroy();
        banner.destroy();
        super.onDestroy();
    }
}
