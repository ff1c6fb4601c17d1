import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Mixer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * Runs HoleIn1Golf in MicroEmulator's headless phone, the way the phone starts it, and plays it
 * with keys, pointer presses and the command menu.
 */
public class Phone extends J2SEDevice {
    static HoleIn1Golf game;
    static GolfCanvas canvas;
    static int vibrations;
    static Random random = new Random();

    /** The phone's vibrator: it counts what it is asked to do. */
    public boolean vibrate(int duration) {
        vibrations++;
        return super.vibrate(duration);
    }

    /** Ends the game that runs, if any, and starts the MIDlet again, on a new store if asked. */
    static void start(boolean newStore) throws Exception {
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "--device", "Phone", "HoleIn1Golf"});
        } else {
            if (MIDletBridge.getCurrentMIDlet() == game) {
                canvas.resume(); // else its ticker spins on after the end
                MIDletBridge.getMIDletAccess(game).destroyApp(true);
            }
            if (newStore) {
                ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
            }
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        game = (HoleIn1Golf) MIDletBridge.getCurrentMIDlet();
        canvas = game.gameCanvas;
        waitState(2);
    }

    /** Putts until a putt reaches the active ball's own flag (own) or another flag (not own). */
    static void puttAt(boolean own) {
        for (int tries = 0; tries < 30; tries++) {
            int active = get(canvas, "activeIndex");
            for (int flag = 0; flag < 3; flag++) {
                int[] shot = (flag == active) == own ? aim(flag) : null;
                if (shot != null) {
                    putt(shot);
                    return;
                }
            }
            putt(aim(-1)); // a miss turns the course, which may open the shot
        }
        fail("no shot at " + (own ? "the own flag" : "another flag"));
    }

    /** An angle and power that take a ball from the tee to the flag given (-1: to none), or null. */
    static int[] aim(int flag) {
        int first = random.nextInt(19);
        for (int i = 0; i < 19 * 9; i++) {
            int angle = 45 + 5 * ((first + i) % 19);
            int power = 1 + i / 19;
            if (flight(angle, power) == flag) {
                return new int[] {angle, power};
            }
        }
        return null;
    }

    /** The flag a ball putted from the tee reaches, or -1: the game's own tests, in its order. */
    static int flight(int angle, int power) {
        Sprite[] flags = {(Sprite) value(canvas, "marker0"), (Sprite) value(canvas, "marker1"),
                (Sprite) value(canvas, "marker2")};
        Ball ball = new Ball(0);
        ball.setShotAngle(angle);
        ball.setPower(power);
        while (true) {
            for (int k = 0; k < 3; k++) {
                if (flags[k].isVisible() && ball.hitTest(flags[k].getX() - 4, flags[k].getY() - 3, 8, 6)) {
                    return k;
                }
            }
            if (ball.hasStopped()) {
                return -1;
            }
            ball.move();
        }
    }

    static void putt(int[] shot) {
        swing(shot);
        waitTurn();
    }

    /** From state 4: the direction key, Fire, Fire at the angle, Fire at the power. */
    static void swing(int[] shot) {
        press(shot[0] < 90 ? Canvas.LEFT : Canvas.RIGHT);
        press(Canvas.FIRE);
        waitState(5);
        fireAt("angle", shot[0]);
        waitState(6);
        fireAt("power", shot[1]);
    }

    /** Waits for the putt to end: the next turn, or the trial's end. */
    static void waitTurn() {
        waitUntil("the end of the putt", () -> canvas.getState() != 6 && canvas.getState() != 7
                && canvas.getState() != 8);
    }

    /** Presses Fire just after the swinging value comes to the one wanted. */
    static void fireAt(String name, int wanted) {
        waitUntil(name, () -> get(canvas, name) != wanted);
        waitUntil(name, () -> get(canvas, name) == wanted);
        press(Canvas.FIRE);
    }

    /** Whether a tone plays on the sound card (the stand-in's too) within the time given. */
    static boolean toneWithin(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            for (Mixer.Info info : AudioSystem.getMixerInfo()) {
                if (AudioSystem.getMixer(info).getSourceLines().length > 0) {
                    return true;
                }
            }
            sleep(5);
        }
        return false;
    }

    /** A new game on a new store, and Fire on the menu's first item: the first trial. */
    static void startTrial() throws Exception {
        start(true);
        press(Canvas.FIRE);
        waitState(4);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses a key on the phone: a game action (Canvas.FIRE, UP...) or a key code (KEY_NUM4...). */
    static void press(int key) {
        display().keyPressed(key < 0x20 ? canvas.getKeyCode(key) : key);
    }

    static void touch() {
        display().pointerPressed(88, 100);
    }

    static Vector commands(Displayable displayable) {
        try {
            Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            return (Vector) getCommands.invoke(displayable);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Picks a command from the phone's menu; it must be on the screen that shows. */
    static void choose(Command command) {
        Displayable shown = current();
        assertTrue(command.getLabel() + " is not on the screen", commands(shown).contains(command));
        display().commandAction(command, shown);
    }

    /** Back from a form to the canvas. */
    static void back() {
        choose(game.backCommand);
        waitUntil("the canvas", () -> current() == canvas);
    }

    static void waitState(int state) {
        waitUntil("state " + state, () -> canvas.getState() == state);
    }

    static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(what + " never came; state " + canvas.getState());
            }
            sleep(5);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A field of the object, or a static one of the class, whatever its access. */
    static Field field(Object target, String name) {
        try {
            Class type = target instanceof Class ? (Class) target : target.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static int get(Object target, String name) {
        return (Integer) value(target, name);
    }

    static Object value(Object target, String name) {
        try {
            return field(target, name).get(target instanceof Class ? null : target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static void set(Object target, String name, Object value) {
        try {
            field(target, name).set(target instanceof Class ? null : target, value);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
