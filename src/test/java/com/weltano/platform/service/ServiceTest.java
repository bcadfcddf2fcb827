package com.weltano.platform.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.weltano.platform.main.MainActivity;
import com.weltano.unite.service.platform.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.Start;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServiceTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Start.host();
        backend.reset();
    }

    @Test
    public void explore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.settle(main);
        main.findViewById(R.id.main_action_service_view).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        ServiceMainActivity s = Robolectric.buildActivity(ServiceMainActivity.class, i).setup().get();
        Start.settle(s);
        System.out.println("MAIN " + Start.texts(s.getWindow().getDecorView()));
        s.findViewById(R.id.category).performClick();
        Start.settle(s);
        View pop = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        System.out.println("POP " + Start.texts(pop));
        ServiceCompanyActivity c = Robolectric.buildActivity(ServiceCompanyActivity.class, new Intent().putExtra("bid", 107)).setup().get();
        Start.settle(c);
        System.out.println("COMPANY " + Start.texts(c.getWindow().getDecorView()));
        ((android.support.design.widget.TabLayout) c.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Start.settle(c);
        System.out.println("COMMENTS " + Start.texts(c.getWindow().getDecorView()));
    }
}
