package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.prilafen.fmb.TestSupport;

import org.robolectric.Robolectric;

/** Shows one of the older fragments that no screen hosts, in a plain activity. */
final class Host {

    private Host() {
    }

    static AppCompatActivity show(Fragment fragment, Bundle args) {
        TestSupport.server();
        fragment.setArguments(args);
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSupport.waitUntil(() -> true);
        return a;
    }
}
