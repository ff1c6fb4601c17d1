/*
 * Checks the game's model classes directly, with no canvas or key presses: Ball flight and hit
 * boxes, Sprite flag alignment, steering and random placement, the GameMath helpers, ScoreKeeper
 * arithmetic and ScoreStore records. Only the store test starts the MIDlet, because the record
 * store manager comes from the running emulator. The tee is at (88, 153). Flag positions are
 * passed as offsets, x to the right of the tee and y above it.
 */
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.util.MemoryRecordStoreManager;

/** The rules the jobs rest on: the ball, the flags, the game's arithmetic, the score and its store. */
public class RulesTest {

    /** A flag at (x, y): from where a new one stands, a move that turns nothing. */
    static Sprite flagAt(int x, int y) {
        Sprite flag = new Sprite(0);
        // The last two arguments are the wanted offset from the tee. For example flagAt(20, 80)
        // passes -68 and 73.
        flag.moveRelative(166, 143, 3, x - 88, 153 - y);
        return flag;
    }

    @Test
    public void theShotAngleGivesTheDirectionAndThePowerTheSteps() {
        // At power 9 the first move goes 27 up, and 27 left or right for 45 and 135: 88 - 27 = 61
        // and 88 + 27 = 115.
        int[][] angleAndX = {{45, 61}, {90, 88}, {135, 115}};
        for (int[] shot : angleAndX) {
            Ball ball = new Ball(0);
            ball.setShotAngle(shot[0]);
            ball.setPower(9);
            ball.move();
            assertEquals(shot[1], ball.getX());
            assertEquals(153 - 27, ball.getY());
        }
        Ball ball = new Ball(0);
        ball.setShotAngle(90);
        ball.setPower(9);
        // Each move covers three times the power left, which falls by one per move: 27 + 24 + ...
        // + 3 = 135. After nine moves the ball stops.
        for (int step = 9; step > 0; step--) {
            assertFalse(ball.hasStopped());
            ball.move();
        }
        assertTrue(ball.hasStopped());
        assertEquals(153 - 3 * 45, ball.getY());
    }

    @Test
    public void theLandingLineIsRecordedWhereTheBallFirstReachesIt() {
        Ball ball = new Ball(0);
        ball.setShotAngle(90);
        ball.setPower(9);
        for (int step = 0; step < 4; step++) {
            ball.move(); // y 126, 102, 81, 63
        }
        assertEquals(false, Phone.value(ball, "landed"));
        // The landing point is recorded as 57, between 63 and 48, not the 48 where the ball
        // stands.
        ball.move(); // y 48
        assertEquals(true, Phone.value(ball, "landed"));
        // A further move leaves the recorded point as it was.
        ball.move();
        assertEquals(88, Phone.get(ball, "landedX"));
        assertEquals(57, Phone.get(ball, "landedY"));
    }

    @Test
    public void theHitBoxIsStrictAndAHitStaysUntilTheBallIsReset() {
        Ball ball = new Ball(1); // on the tee: x 86 to 90, y 151 to 155
        // A box from x 91 starts past the ball's last column at 90, and one at x 78 with width 8
        // stops just short of 86, so both miss.
        assertFalse(ball.hitTest(91, 150, 8, 6));
        assertFalse(ball.hitTest(78, 150, 8, 6));
        assertFalse(ball.hitTest(86, 156, 8, 6));
        // Sharing the single column 90 is enough for a hit.
        assertTrue(ball.hitTest(90, 150, 8, 6));
        // This box lies far from the ball, yet the hit recorded just above still reports true.
        assertTrue(ball.hitTest(0, 0, 1, 1));
        // Target 2 does not belong to ball 1, so the ball does not count as a target ball.
        ball.setTarget(2);
        assertFalse(ball.isTargetBall());
        ball.resetBall();
        assertFalse(ball.isHit());
    }

    @Test
    public void aFlagIsAlignedOnlyOnASlopeThatAPuttFollows() {
        Sprite flag = new Sprite(0);
        // Each pair is an offset x from the tee and y above it.
        assertTrue(flag.isAligned(0, 40));
        assertTrue(flag.isAligned(-2, 4));
        assertTrue(flag.isAligned(9, 9));
        assertFalse(flag.isAligned(5, 0));
        assertFalse(flag.isAligned(10, 9));
    }

    @Test
    public void steeringTurnsAsTheOtherFlagsMoveAndKeepsTheFlagInTheFieldAligned() {
        // A fixed seed repeats the same 500 cases on every run. Ball y runs from 40 to 199.
        Random random = new Random(7);
        for (int n = 0; n < 500; n++) {
            int x = random.nextInt(177);
            int y = random.nextInt(200);
            int ballX = random.nextInt(177);
            int ballY = 40 + random.nextInt(160);
            Sprite flag = flagAt(x, y);
            Sprite other = flagAt(x, y);
            // The turn steerToward returns must reproduce the same position and facing when a twin
            // flag replays it through moveRelative with the same shifts.
            int turn = flag.steerToward(ballX, ballY);
            other.moveRelative(ballX, ballY, turn, flag.getShiftX(), flag.getShiftY());
            assertEquals(other.getX(), flag.getX());
            assertEquals(other.getY(), flag.getY());
            assertEquals(other.getFacing(), flag.getFacing());
            assertTrue(flag.getX() >= 10 && flag.getX() <= 166);
            assertTrue(flag.getY() >= 70 && flag.getY() <= 143);
            assertTrue(flag.isAligned(flag.getX() - 88, 153 - flag.getY()));
        }
        Sprite flag = flagAt(20, 80); // turned past the top edge: clamped, then aligned
        assertEquals(0, flag.steerToward(150, 140));
        assertEquals(88, flag.getX());
        assertEquals(70, flag.getY());
        assertEquals(-60, flag.getShiftX());
        assertEquals(-47, flag.getShiftY());
    }

    @Test
    public void randomPlacementIsAlignedInTheFieldAndClearOfTheOtherFlags() {
        // Each flag is placed in turn against the other two.
        Sprite[] flags = {new Sprite(0), new Sprite(1), new Sprite(2)};
        for (int n = 0; n < 300; n++) {
            Sprite flag = flags[n % 3];
            Sprite one = flags[(n + 1) % 3];
            Sprite two = flags[(n + 2) % 3];
            int par = flag.placeRandomly(n % 12, one, two);
            // Levels 0 to 2 always give par 8; higher levels give a par from 4 to 8.
            assertTrue(n % 12 < 3 ? par == 8 : par >= 4 && par <= 8);
            assertTrue(flag.isAligned(flag.getX() - 88, 153 - flag.getY()));
            assertTrue(flag.getX() >= 10 && flag.getX() <= 165);
            // Placement keeps to a tighter field than steering, ending at y 134 instead of 143.
            assertTrue(flag.getY() >= 70 && flag.getY() <= 134);
            for (Sprite other : new Sprite[] {one, two}) {
                assertTrue(Math.abs(flag.getX() - other.getX()) >= 10 || Math.abs(flag.getY() - other.getY()) >= 10);
            }
        }
    }

    @Test
    public void boxesThatOnlyShareAnEdgeDoNotOverlap() {
        // Boxes touching along x = 5, or along y = 5, do not overlap. A shared 1 by 1 square does.
        assertFalse(GameMath.overlaps(0, 0, 5, 5, 5, 0, 5, 5));
        assertFalse(GameMath.overlaps(0, 5, 5, 5, 0, 0, 5, 5));
        assertTrue(GameMath.overlaps(0, 0, 5, 5, 4, 4, 5, 5));
    }

    @Test
    public void ranksAscendAndATieDrawsTheHigherIndexFirst() {
        int[] order = new int[4];
        GameMath.rankIndices(new int[] {120, 80, 143, 153}, order);
        // Ascending order: 80 at index 1, then 120 at 0, 143 at 2 and 153 at 3.
        assertArrayEquals(new int[] {1, 0, 2, 3}, order);
        GameMath.rankIndices(new int[] {100, 100, 100, 0}, order);
        // With three ties at 100, index 3, which holds 0, comes first, then the tied indices from
        // highest to lowest.
        assertArrayEquals(new int[] {3, 2, 1, 0}, order);
    }

    @Test
    public void aTrialScoresAHundredTimesItsNumberAndFiveHundredMoreForThreePutts() {
        ScoreKeeper score = new ScoreKeeper();
        score.reset();
        score.startTrial(8);
        for (int putt = 0; putt < 3; putt++) {
            score.addPutt();
        }
        score.addTrialScore();
        // Trial 1 with three putts: 100 + 500 = 600.
        assertEquals(600, score.getScore());
        score.startTrial(8);
        for (int putt = 0; putt < 4; putt++) {
            score.addPutt();
        }
        // The second startTrial makes this trial 2, worth 200, so the total is 800.
        score.addTrialScore();
        assertEquals(800, score.getScore());
    }

    @Test
    public void overParLosesATrialAndTheThirdLossEndsTheGame() {
        ScoreKeeper score = new ScoreKeeper();
        score.reset();
        score.startTrial(4);
        for (int putt = 0; putt < 4; putt++) {
            score.addPutt();
        }
        // Putts equal to the par still meet it; one more does not.
        assertTrue(score.isParMet());
        score.addPutt();
        assertFalse(score.isParMet());
        score.useTrial();
        score.useTrial();
        assertFalse(score.isGameOver());
        // After reset the game has three trials, so the third useTrial ends it.
        score.useTrial();
        assertTrue(score.isGameOver());
    }

    @Test
    public void theStoreStartsWithTheDefaultsAndReadsBackWhatIsWritten() throws Exception {
        Phone.start(true); // the phone's record stores
        ((MemoryRecordStoreManager) MIDletBridge.getRecordStoreManager()).deleteStores();
        ScoreStore store = new ScoreStore();
        // The defaults are the high score, then sound and vibration both on.
        assertArrayEquals(new String[] {"0", "1", "1"}, store.readScores());
        // Record ids start at 1, so this replaces the high score.
        store.updateRecord("1200", 1);
        store.addRecord("9"); // a fourth record is never read
        assertArrayEquals(new String[] {"1200", "1", "1"}, new ScoreStore().readScores());
    }
}
