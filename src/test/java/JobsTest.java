/*
 * Plays HoleIn1Golf end to end through Phone, which runs the MIDlet in MicroEmulator's headless
 * device and reads and writes the canvas's private fields by reflection. Each test starts the
 * MIDlet with Phone.start or Phone.startTrial. Passing true wipes the record stores first. The
 * test then presses keys, touches the screen or picks commands, and polls until the canvas state
 * number it expects arrives. The helpers below read the live Phone.canvas, so they only work after
 * a start. The states seen here are 2 for the menu, 4 for aiming, 5 and 6 for the angle and power
 * swings, 9 for a scored trial and 10 for the game's end.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** One test a job of ../shared/JOBS.md, through the MIDlet running in MicroEmulator. */
public class JobsTest {

    /**
     * Read again on every call, so assertions see the commands added or removed since the last
     * call.
     */
    static Vector shown() {
        return Phone.commands(Phone.canvas);
    }

    /**
     * Holds the trial number, par, putts, score and trials left that the tests check.
     */
    static ScoreKeeper progress() {
        return (ScoreKeeper) Phone.value(Phone.canvas, "progress");
    }

    /**
     * The canvas keeps its balls in the fields ball0 to ball2, so index runs from 0 to 2.
     */
    static Ball ball(int index) {
        return (Ball) Phone.value(Phone.canvas, "ball" + index);
    }

    /**
     * The flags are the fields marker0 to marker2 and share their index with the ball of the same
     * number.
     */
    static Sprite flag(int index) {
        return (Sprite) Phone.value(Phone.canvas, "marker" + index);
    }

    @Test
    public void startReadsTheSettingsAndShowsTheMenu() throws Exception {
        // A value that differs from the default proves that the start reads the freshly wiped
        // store and overwrites the static field.
        Phone.set(GolfCanvas.class, "highScore", 99);
        Phone.start(true);
        HoleIn1Golf game = Phone.game;
        assertEquals(0, Phone.get(GolfCanvas.class, "highScore"));
        assertEquals(1, game.soundEnabled);
        assertEquals(1, game.vibrationEnabled);
        assertSame(Phone.canvas, Phone.current());
        Command[] menu = {game.exitCommand, game.instructionCommand, game.topScoreCommand,
                game.aboutCommand, game.soundOnCommand, game.vibrationOnCommand};
        // Checking the size as well as each member means the menu holds exactly these six
        // commands.
        assertEquals(menu.length, shown().size());
        for (Command command : menu) {
            assertTrue(command.getLabel(), shown().contains(command));
        }
    }

    @Test
    public void menuMovesTheSelectorAndStartsATrialOrTheInstruction() throws Exception {
        Phone.start(true);
        Phone.press(Canvas.DOWN);
        // The cursor moves from 0 to 1, the Instruction item, and Fire then opens that form.
        Phone.waitUntil("cursor 1", () -> Phone.get(Phone.canvas, "menuCursor") == 1);
        Phone.press(Canvas.FIRE);
        Phone.waitUntil("the instruction", () -> Phone.current() == Phone.game.instructionForm);
        Phone.back();
        // KEY_NUM2 is at least 0x20, so Phone.press sends it as a raw key code instead of mapping
        // it as a game action. It acts as up here and brings the cursor back to item 0.
        Phone.press(Canvas.KEY_NUM2);
        Phone.waitUntil("cursor 0", () -> Phone.get(Phone.canvas, "menuCursor") == 0);
        Phone.press(Canvas.FIRE);
        // Fire on item 0 starts trial 1, whose par is 8.
        Phone.waitState(4);
        assertEquals(1, progress().getTrial());
        assertEquals(8, progress().getPar());
        assertTrue(shown().contains(Phone.game.mainPageCommand));
        assertTrue(shown().contains(Phone.game.pauseCommand));
        for (int k = 0; k < 3; k++) {
            // The offset is x to the right of the tee at (88, 153) and y above it, the same form
            // the game's own checks use.
            assertTrue(flag(k).isAligned(flag(k).getX() - 88, 153 - flag(k).getY()));
        }
    }

    @Test
    public void puttsGoBackFromAnotherFlagAndHoleAtTheOwn() throws Exception {
        Phone.startTrial();
        Phone.press(Canvas.KEY_NUM6);
        // Both the number key and the game action are checked: key 6 sets direction 1 and LEFT
        // sets it back to 0.
        Phone.waitUntil("right", () -> Phone.get(Phone.canvas, "direction") == 1);
        Phone.press(Canvas.LEFT);
        Phone.waitUntil("left", () -> Phone.get(Phone.canvas, "direction") == 0);
        // aim(-1) finds a shot that reaches no flag. Only the hit tone and the turn that follows
        // are under test.
        Phone.swing(Phone.aim(-1));
        assertTrue("the hit tone", Phone.toneWithin(2000));
        Phone.waitTurn();

        // puttAt(false) keeps putting until a shot reaches another ball's flag. That sends every
        // ball back and leaves the game aiming again.
        Phone.puttAt(false);
        assertEquals(4, Phone.canvas.getState());
        int active = Phone.get(Phone.canvas, "activeIndex");
        for (int k = 0; k < 3; k++) {
            assertFalse("ball " + k + " went back", ball(k).isHit());
        }
        assertEquals(88, ball(active).getX());
        assertEquals(153, ball(active).getY());
        assertTrue(flag(active).isAligned(flag(active).getX() - 88, 153 - flag(active).getY()));

        // Taken just before holing, so the count below proves that exactly one vibration comes
        // from holing.
        int vibrations = Phone.vibrations;
        Phone.puttAt(true);
        int holed = 0;
        for (int k = 0; k < 3; k++) {
            // Counts balls that are both hit and at their own flag; one putt holes one ball.
            holed += ball(k).isHit() && ball(k).isTargetBall() ? 1 : 0;
        }
        assertEquals(1, holed);
        assertEquals(vibrations + 1, Phone.vibrations);
    }

    @Test
    public void holingAllThreeScoresTheTrialAndFireStartsTheNext() throws Exception {
        Phone.startTrial();
        // puttAt returns only once the putt ends, so the loop stops as soon as the state leaves 4.
        while (Phone.canvas.getState() == 4) {
            Phone.puttAt(true);
        }
        assertEquals(9, Phone.canvas.getState());
        ScoreKeeper progress = progress();
        int putts = progress.getPutts();
        // Trial 1 scores 100, plus 500 when it took only three putts: 100 + 500 = 600.
        assertEquals(putts == 3 ? 600 : 100, progress.getScore());
        // Going over the par of 8 costs one of the three trials.
        assertEquals(putts > 8 ? 2 : 3, progress.getTrialsLeft());

        Phone.press(Canvas.FIRE);
        Phone.waitState(4);
        assertEquals(2, progress.getTrial());
        // The counter starts the new trial at 1, not 0.
        assertEquals(1, progress.getPutts());
        for (int k = 0; k < 3; k++) {
            assertFalse(ball(k).isHit());
            assertTrue(flag(k).isVisible());
        }
    }

    @Test
    public void losingTheLastTrialEndsTheGame() throws Exception {
        Phone.startTrial();
        ScoreKeeper progress = progress();
        // All three balls need at least one putt each, so 3 putts always exceed a par of 2. The
        // last trial is then lost and the game ends.
        Phone.set(progress, "trialsLeft", 1); // the last trial, with the par of a new game
        Phone.set(progress, "par", 2);
        while (Phone.canvas.getState() == 4) {
            Phone.puttAt(true);
        }
        assertEquals(10, Phone.canvas.getState());
        // The trial's score still counts, and the game's end writes it as the high score above the
        // wiped store's 0.
        assertTrue(progress.getScore() >= 100);
        assertEquals(progress.getScore(), Phone.get(GolfCanvas.class, "highScore"));

        Phone.press(Canvas.FIRE);
        // Fire at the game's end goes back to the menu and drops the in-game commands.
        Phone.waitState(2);
        assertFalse(shown().contains(Phone.game.pauseCommand));
        assertFalse(shown().contains(Phone.game.mainPageCommand));
    }

    @Test
    public void touchActsAsFire() throws Exception {
        Phone.start(true);
        // From the menu, each touch at (88, 100) advances like Fire: menu to aiming, then the
        // angle swing, then the power swing.
        for (int state = 4; state <= 6; state++) {
            Phone.touch();
            Phone.waitState(state);
        }
        // This touch in the power swing putts the ball.
        Phone.touch();
        Phone.waitTurn();
        // The state is forced to a scored trial, so a touch must start trial 2 without holing
        // anything.
        Phone.canvas.setState(9);
        Phone.touch();
        Phone.waitState(4);
        assertEquals(2, progress().getTrial());
        // The state is forced to the game's end; a touch must lead back to the menu.
        Phone.canvas.setState(10);
        Phone.touch();
        Phone.waitState(2);
    }

    @Test
    public void pauseStopsTheGameAndResumeGoesOn() throws Exception {
        Phone.startTrial();
        Phone.press(Canvas.FIRE);
        Phone.waitState(5);
        Phone.choose(Phone.game.pauseCommand);
        // Waits so a tick already under way ends before the angle is sampled.
        Phone.sleep(200);
        int angle = Phone.get(Phone.canvas, "angle");
        Phone.press(Canvas.FIRE);
        Phone.sleep(2000);
        // Two seconds with Fire pressed leave both the angle and the state unchanged while paused.
        assertEquals(angle, Phone.get(Phone.canvas, "angle"));
        assertEquals(5, Phone.canvas.getState());

        Phone.choose(Phone.game.resumeCommand);
        // a repaint for the new command moves it one step: the ticker has to move it three
        Phone.waitUntil("the swing", () -> Math.abs(Phone.get(Phone.canvas, "angle") - angle) >= 15);
        assertTrue(shown().contains(Phone.game.pauseCommand));
    }

    @Test
    public void backFromTheFormsKeepsThePauseAndTheCommands() throws Exception {
        Phone.startTrial();
        Phone.choose(Phone.game.aboutCommand);
        // Shows a form while a trial runs unpaused.
        Phone.waitUntil("the about form", () -> Phone.current() == Phone.game.aboutForm);
        Phone.back();
        // Coming back from the About form must not pause the game or drop its commands.
        assertFalse(Phone.canvas.isPaused());
        assertTrue(shown().contains(Phone.game.pauseCommand));
        assertTrue(shown().contains(Phone.game.soundOnCommand));
        assertEquals(4, Phone.canvas.getState());

        Phone.choose(Phone.game.pauseCommand);
        // This time the game is paused before the form opens.
        Phone.choose(Phone.game.instructionCommand);
        Phone.waitUntil("the instruction", () -> Phone.current() == Phone.game.instructionForm);
        Phone.back();
        // The pause outlives the form, with Resume still in place of Pause.
        assertTrue(Phone.canvas.isPaused());
        assertTrue(shown().contains(Phone.game.resumeCommand));
        assertFalse(shown().contains(Phone.game.pauseCommand));

        // then the menu's own Instruction item: Back leaves the menu running
        Phone.choose(Phone.game.resumeCommand);
        // Main page while a trial runs; DOWN then moves to the menu's Instruction item.
        Phone.choose(Phone.game.mainPageCommand);
        Phone.press(Canvas.DOWN);
        Phone.waitUntil("cursor 1", () -> Phone.get(Phone.canvas, "menuCursor") == 1);
        Phone.press(Canvas.FIRE);
        Phone.waitUntil("the instruction", () -> Phone.current() == Phone.game.instructionForm);
        Phone.back();
        assertFalse(Phone.canvas.isPaused());
    }

    @Test
    public void topScoreShowsTheRecordsAndBackPutsTheGameBack() throws Exception {
        Phone.startTrial();
        Phone.press(Canvas.FIRE);
        Phone.waitState(5);
        Phone.choose(Phone.game.topScoreCommand);
        // Top Score switches to its own state and leaves a single command, the way back.
        assertEquals(13, Phone.canvas.getState());
        assertEquals(1, shown().size());
        // Lets the records screen run a moment before going back.
        Phone.sleep(300);

        Phone.choose(Phone.game.backFromScoreCommand);
        // Back restores the angle swing and 8 commands: the 6 menu commands plus Pause and Main
        // page.
        assertEquals(5, Phone.canvas.getState());
        assertEquals(8, shown().size());
        assertTrue(shown().contains(Phone.game.pauseCommand));
        assertTrue(shown().contains(Phone.game.vibrationOnCommand));
    }

    @Test
    public void mainpageLeavesTheGameForTheMenu() throws Exception {
        Phone.startTrial();
        Phone.choose(Phone.game.mainPageCommand);
        assertEquals(2, Phone.canvas.getState());
        assertFalse(shown().contains(Phone.game.mainPageCommand));
        assertFalse(shown().contains(Phone.game.pauseCommand));
        // Leaving for the menu resets the score to 0 and the trials to 3.
        assertEquals(0, progress().getScore());
        assertEquals(3, progress().getTrialsLeft());
    }

    @Test
    public void soundAndVibrationTogglesFlipAndAreFollowed() throws Exception {
        Phone.start(true);
        Phone.choose(Phone.game.soundOnCommand);
        Phone.choose(Phone.game.vibrationOnCommand);
        // Each toggle flips its setting from 1 to 0 and swaps its command for the opposite one.
        assertEquals(0, Phone.game.soundEnabled);
        assertEquals(0, Phone.game.vibrationEnabled);
        assertTrue(shown().contains(Phone.game.soundOffCommand));
        assertFalse(shown().contains(Phone.game.soundOnCommand));
        Phone.press(Canvas.FIRE);
        Phone.waitState(4);
        Phone.swing(Phone.aim(-1));
        // With sound off the putt plays no tone.
        assertFalse("no hit tone", Phone.toneWithin(2000));
        Phone.waitTurn();
        int vibrations = Phone.vibrations;
        Phone.puttAt(true);
        // With vibration off, holing asks the vibrator for nothing.
        assertEquals(vibrations, Phone.vibrations);

        Phone.choose(Phone.game.soundOffCommand);
        assertEquals(1, Phone.game.soundEnabled);
        assertTrue(shown().contains(Phone.game.soundOnCommand));
    }

    @Test
    public void exitSavesTheSettingsForTheNextStart() throws Exception {
        Phone.start(true);
        Phone.choose(Phone.game.soundOnCommand);
        // A nonzero high score is set only so it can be checked after the restart.
        Phone.set(GolfCanvas.class, "highScore", 700);
        HoleIn1Golf game = Phone.game;
        Phone.choose(game.exitCommand);
        assertEquals(14, Phone.canvas.getState());
        // Exit sets the end state and then waits until the emulator no longer runs this game.
        Phone.waitUntil("the end", () -> MIDletBridge.getCurrentMIDlet() != game);

        // The static is cleared, so the 700 read after the restart can only come from the store
        // kept by start(false).
        Phone.set(GolfCanvas.class, "highScore", 0);
        Phone.start(false);
        assertEquals(700, Phone.get(GolfCanvas.class, "highScore"));
        assertEquals(0, Phone.game.soundEnabled);
        assertEquals(1, Phone.game.vibrationEnabled);
    }

    /** Starts the MIDlet on a phone with this locale (null: none), then sets en-US back. */
    static void startWithLocale(String locale) throws Exception {
        // The emulator reads the locale from this system property when the MIDlet starts.
        if (locale == null) {
            System.clearProperty("microedition.locale");
        } else {
            System.setProperty("microedition.locale", locale);
        }
        try {
            Phone.start(true);
        } finally {
            // Restored even if the start fails, so later tests run in English.
            System.setProperty("microedition.locale", "en-US");
        }
    }

    @Test
    public void chineseLocaleGivesChineseTextsAndImages() throws Exception {
        startWithLocale("zh-CN");
        // zh-CN selects language 1, with Chinese labels, form titles and images; the selector
        // image is 182 wide.
        assertEquals(1, Phone.game.languageId);
        assertEquals("离开", Phone.game.exitCommand.getLabel());
        assertEquals("说明", Phone.game.instructionForm.getTitle());
        assertEquals(182, ((Image) Phone.value(ScreenRenderer.class, "selector")).getWidth());
        startWithLocale(null); // a phone may give no locale: English then
        // With no locale the game falls back to language 2, English.
        assertEquals(2, Phone.game.languageId);
        assertEquals("Exit", Phone.game.exitCommand.getLabel());
    }
}
