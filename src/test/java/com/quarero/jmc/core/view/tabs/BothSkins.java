/*
 * Base for parameterized test classes that run every test once with Car.E33 and once with
 * Car.E315, naming each run after the skin string. Each instance gets its own Host, and CarService
 * is started before and stopped after each test.
 */
package com.quarero.jmc.core.view.tabs;

import com.quarero.jmc.core.Host;
import com.quarero.jmc.core.server.CarService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.Collection;

/** These test classes run once per skin, each test against a fresh car-service stand-in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public abstract class BothSkins {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> skins() {
        return Arrays.asList(new Object[][]{{Car.E33}, {Car.E315}});
    }

    /**
     * The skin the current run uses, passed on to the Car steps.
     */
    final String skin;
    final Host host = new Host(a -> { });

    BothSkins(String skin) {
        this.skin = skin;
    }

    @Before
    public void up() {
        CarService.start();
    }

    @After
    public void down() {
        CarService.stop();
    }
}
