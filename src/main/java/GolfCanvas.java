/*
 * Runs the game as a state machine driven by repaints that a background ticker requests every 133
 * ms: paint draws the current state and, during play, also advances it one frame. States 0 and 1
 * load, 2 is the menu, 4 to 8 make one shot (direction, swinging angle, oscillating power, swing,
 * flight), 9 shows the trial result, 10 the final score, 13 the top score, and 14 then 12 exit.
 * Three balls pair by index with three markers, and each turn plays the unhit ball farthest from
 * its marker from the tee. Key and pointer handlers set up trials and move between states, while
 * per-frame changes happen in drawPlaying.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class GolfCanvas extends Canvas
{
  private static Display display;
  Random random;
  RepaintTicker ticker;
  Thread thread;

  private int state = 0;
  HoleIn1Golf game;
  private Image logo;
  ScoreStore scores = new ScoreStore();

  private static int highScore = 0;
  private int menuCursor = 0;

  /**
   * Per-turn controls reset by beginTurn and resetRound: stepCount counts swing frames in state 7,
   * angle swings 45 to 135 in steps of 5, power runs 0 to 9, direction is 0 for left and 1 for
   * right, and waitFrames counts frames spent in state 4.
   */
  private int stepCount;
  private int angle;
  private int power;
  private Sprite marker0, marker1, marker2;
  private ScoreKeeper progress;
  private Ball ball0, ball1, ball2;
  private boolean angleUp = false;
  private int direction = 0;
  private int waitFrames = 0;
  private boolean powerUp = false;

  /**
   * Counts idle frames in state 8; each frame in which the ball moves sets it back to 0.
   */
  private int counter = 0;
  private int activeIndex = 0;
  private Ball activeBall;

  /**
   * Writes record ids 1, 2 and 3 in the order readScores returns them (high score, sound flag,
   * vibration flag) as decimal strings, then closes the record store; ScoreStore drops any
   * exception, so a failed write leaves no trace.
   */
  void saveStats()
  {
    scores.updateRecord("" + highScore, 1);
    scores.updateRecord("" + game.soundEnabled, 2);
    scores.updateRecord("" + game.vibrationEnabled, 3);
    scores.close();
  }

  /**
   * The balls, markers and progress stay null until this runs, so it must precede any play drawing
   * or input; paint state 1 calls it. Ball i and marker i share index i, which is how
   * farthestBallIndex pairs them.
   */
  public void initGame()
  {
    random = new Random();
    ScreenRenderer.loadImages(game.languageId);
    progress = new ScoreKeeper();
    marker0 = new Sprite(0);
    marker1 = new Sprite(1);
    marker2 = new Sprite(2);
    ball0 = new Ball(0);
    ball1 = new Ball(1);
    ball2 = new Ball(2);
  }

  /**
   * delayMs is set before thread.start, so the ticker uses 133 ms from its first sleep. A failed
   * image load is ignored and leaves logo null.
   */
  public GolfCanvas(Display display, HoleIn1Golf game)
  {
    this.display = display;
    this.game = game;
    ticker = new RepaintTicker(this);
    thread = new Thread(ticker);
    ticker.delayMs = 133;
    thread.start();
    try
    {
      logo = Image.createImage("/motorola.png");
    }
    catch (Exception e)
    {
    }
  }

  // Picks the ball that has not been hit yet and lies farthest from its marker.
  public int farthestBallIndex()
  {
    int dist0;
    if (ball0.isHit())
    {
      dist0 = -1;
    }
    else
    {
      // Squared distance needs no square root; a hit ball scores -1 and so loses to any unhit
      // ball.
      dist0 = (ball0.getX() - marker0.getX()) * (ball0.getX() - marker0.getX()) + (ball0.getY() - marker0.getY()) * (ball0.getY() - marker0.getY());
    }
    int dist1;
    if (ball1.isHit())
    {
      dist1 = -1;
    }
    else
    {
      dist1 = (ball1.getX() - marker1.getX()) * (ball1.getX() - marker1.getX()) + (ball1.getY() - marker1.getY()) * (ball1.getY() - marker1.getY());
    }
    int dist2;
    if (ball2.isHit())
    {
      dist2 = -1;
    }
    else
    {
      dist2 = (ball2.getX() - marker2.getX()) * (ball2.getX() - marker2.getX()) + (ball2.getY() - marker2.getY()) * (ball2.getY() - marker2.getY());
    }
    int best = 0;
    int bestDist = dist0;
    // Strict comparisons keep the lower index on ties, and if all three are hit every score is -1
    // and ball 0 is returned. Example: scores -1, 400, 400 pick ball 1.
    if (dist1 > bestDist)
    {
      bestDist = dist1;
      best = 1;
    }
    if (dist2 > bestDist)
    {
      best = 2;
    }
    return best;
  }

  /**
   * Sets up the next shot without a full reset: the marker paired with the active ball steers
   * toward it and returns a side, then the other markers and balls are placed by moveRelative
   * around that ball so it can be played again from the tee.
   */
  public void advanceShot()
  {
    ball0.setHidden(false);
    ball1.setHidden(false);
    ball2.setHidden(false);
    activeIndex = farthestBallIndex();
    if (activeIndex == 0)
    {
      activeBall = ball0;
    }
    else if (activeIndex == 1)
    {
      activeBall = ball1;
    }
    else if (activeIndex == 2)
    {
      activeBall = ball2;
    }
    if (activeIndex == 0)
    {
      int dir = marker0.steerToward(activeBall.getX(), activeBall.getY());
      marker1.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker0.getShiftX(), marker0.getShiftY());
      marker2.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker0.getShiftX(), marker0.getShiftY());
      ball1.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker0.getShiftX(), marker0.getShiftY());
      ball2.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker0.getShiftX(), marker0.getShiftY());
    }
    else if (activeIndex == 1)
    {
      int dir = marker1.steerToward(activeBall.getX(), activeBall.getY());
      marker0.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker1.getShiftX(), marker1.getShiftY());
      marker2.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker1.getShiftX(), marker1.getShiftY());
      ball0.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker1.getShiftX(), marker1.getShiftY());
      ball2.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker1.getShiftX(), marker1.getShiftY());
    }
    else if (activeIndex == 2)
    {
      int dir = marker2.steerToward(activeBall.getX(), activeBall.getY());
      marker1.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker2.getShiftX(), marker2.getShiftY());
      marker0.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker2.getShiftX(), marker2.getShiftY());
      ball1.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker2.getShiftX(), marker2.getShiftY());
      ball0.moveRelative(activeBall.getX(), activeBall.getY(), dir, marker2.getShiftX(), marker2.getShiftY());
    }
    // The active ball goes back to the tee only after the others are laid out, because
    // moveRelative reads its position; resetting it first would make them pivot around the tee
    // instead of its resting point.
    if (activeIndex == 0)
    {
      ball0.resetToTee();
      ball0.setHidden(true);
    }
    else if (activeIndex == 1)
    {
      ball1.resetToTee();
      ball1.setHidden(true);
    }
    else if (activeIndex == 2)
    {
      ball2.resetToTee();
      ball2.setHidden(true);
    }
    marker0.updateHidden();
    marker1.updateHidden();
    marker2.updateHidden();
  }

  /**
   * Starts a turn from scratch: every ball returns to the tee, so farthestBallIndex here compares
   * only how far each marker lies from the tee. The chosen ball is hidden, which makes Ball.draw
   * show it with the ball image, and one putt is counted.
   */
  public void beginTurn()
  {
    angle = 90;
    angleUp = false;
    power = 0;
    powerUp = true;
    direction = 0;
    waitFrames = 0;
    stepCount = 0;
    ball0.resetBall();
    ball1.resetBall();
    ball2.resetBall();
    ball0.setHidden(false);
    ball1.setHidden(false);
    ball2.setHidden(false);
    activeIndex = farthestBallIndex();
    if (activeIndex == 0)
    {
      activeBall = ball0;
    }
    else if (activeIndex == 1)
    {
      activeBall = ball1;
    }
    else if (activeIndex == 2)
    {
      activeBall = ball2;
    }
    if (activeIndex == 0)
    {
      ball0.setHidden(true);
    }
    else if (activeIndex == 1)
    {
      ball1.setHidden(true);
    }
    else if (activeIndex == 2)
    {
      ball2.setHidden(true);
    }
    progress.addPutt();
  }

  /**
   * Resets only the shot controls and counts a putt; ball and marker positions stay as advanceShot
   * left them.
   */
  public void resetRound()
  {
    angle = 90;
    angleUp = false;
    power = 0;
    powerUp = true;
    direction = 0;
    waitFrames = 0;
    stepCount = 0;
    progress.addPutt();
  }

  /**
   * Returns to the menu with progress, balls and markers reset, then calls beginTurn, which also
   * counts one putt.
   */
  public void resetGame()
  {
    state = 2;
    game.hideMainCommands();
    progress.reset();
    ball0.resetBall();
    ball1.resetBall();
    ball2.resetBall();
    marker0.reset();
    marker1.reset();
    marker2.reset();
    beginTurn();
  }

  private void drawFinalScreen(Graphics graphics)
  {
    ScreenRenderer.drawFinalScreen(graphics, progress.getScore(), highScore);
  }

  private void drawMenu(Graphics graphics)
  {
    ScreenRenderer.drawFrontPage(graphics);
    ScreenRenderer.drawSelector(graphics, menuCursor);
  }

  private void drawTopScore(Graphics graphics, int value)
  {
    ScreenRenderer.drawTopScore(graphics, value);
  }

  /**
   * The background variant cycles every three trials (trial % 3), and its view follows the facing
   * of the marker paired with the active ball.
   */
  private void drawBackground(Graphics graphics)
  {
    if (activeIndex == 0)
    {
      ScreenRenderer.drawBackground(graphics, progress.getTrial() % 3, marker0.getFacing());
    }
    else if (activeIndex == 1)
    {
      ScreenRenderer.drawBackground(graphics, progress.getTrial() % 3, marker1.getFacing());
    }
    else if (activeIndex == 2)
    {
      ScreenRenderer.drawBackground(graphics, progress.getTrial() % 3, marker2.getFacing());
    }
  }

  private void drawField(Graphics graphics)
  {
    ScreenRenderer.drawField(graphics);
  }

  /**
   * Sorting by ascending y draws balls higher on screen first, so lower ones overlap them. The
   * fourth slot, index 3, matches no ball and is skipped.
   */
  private void drawBalls(Graphics graphics)
  {
    int[] ys =
    {
      ball0.getY(), ball1.getY(), ball2.getY(), 0
    };
    int[] order =
    {
      0, 0, 0, 0
    };
    GameMath.rankIndices(ys, order);
    for (int i = 0; i < 4; i++)
    {
      if (order[i] == 0)
      {
        ball0.draw(graphics);
      }
      else if (order[i] == 1)
      {
        ball1.draw(graphics);
      }
      else if (order[i] == 2)
      {
        ball2.draw(graphics);
      }
    }
  }

  private void drawHud(Graphics graphics)
  {
    ScreenRenderer.drawStatus(graphics, progress.getTrialsLeft(), progress.getPar(), progress.getPutts());
  }

  /**
   * The fourth entry stands at the tee row y 153 and draws as the character, so markers below the
   * tee overlap it. Example: marker ys 100, 160 and 40 give order 2, 0, 3, 1.
   */
  private void drawMarkers(Graphics graphics)
  {
    int[] ys =
    {
      marker0.getY(), marker1.getY(), marker2.getY(), 153
    };
    int[] order =
    {
      0, 0, 0, 0
    };
    GameMath.rankIndices(ys, order);
    for (int i = 0; i < 4; i++)
    {
      if (order[i] == 0)
      {
        marker0.paint(graphics);
      }
      else if (order[i] == 1)
      {
        marker1.paint(graphics);
      }
      else if (order[i] == 2)
      {
        marker2.paint(graphics);
      }
      else if (order[i] == 3)
      {
        ScreenRenderer.drawCharacter(graphics, stepCount);
      }
    }
  }

  /**
   * A band from y 163, 40 pixels high, holds both meters; the angle meter also gets direction and
   * waitFrames.
   */
  private void drawStatusBar(Graphics graphics)
  {
    graphics.setColor(0, 2, 81);
    graphics.fillRect(0, 163, 176, 40);
    ScreenRenderer.drawAngleMeter(graphics, angle, direction, waitFrames);
    ScreenRenderer.drawPowerMeter(graphics, power);
  }

  private void drawResults(Graphics graphics)
  {
    ScreenRenderer.drawResult(graphics, progress.getScore(), progress.isDoneInThreePutts(), progress.getPar(), progress.getPutts());
  }

  /**
   * Drawing comes first and the update after, so each frame shows the values from before this
   * frame's step.
   */
  private void drawPlaying(Graphics graphics)
  {
    drawBackground(graphics);
    drawField(graphics);
    ScreenRenderer.drawBallIndicators(graphics, ball0.isHit() && ball0.isTargetBall(), ball1
        .isHit() && ball1.isTargetBall(), ball2.isHit() && ball2.isTargetBall());
    drawBalls(graphics);
    drawMarkers(graphics);
    drawHud(graphics);
    drawStatusBar(graphics);
    switch (state)
    {
    case 4:
      waitFrames++;
      break;
    case 5:
      // swing the aiming angle back and forth between 45 and 135 degrees
      if (angle >= 135)
      {
        angleUp = false;
      }
      else if (angle <= 45)
      {
        angleUp = true;
      }
      if (angleUp)
      {
        angle += 5;
      }
      else
      {
        angle -= 5;
      }
      break;
    case 6:
      // power meter oscillates between 0 and 9
      if (power >= 9)
      {
        powerUp = false;
      }
      else if (power <= 0)
      {
        powerUp = true;
      }
      if (powerUp)
      {
        power++;
      }
      else
      {
        power--;
      }
      break;
    // stepCount goes 1, then 2 over two frames, feeding drawCharacter, then the tone plays and
    // flight begins.
    case 7:
      stepCount++;
      if (stepCount >= 2)
      {
        playHitTone();
        state = 8;
      }
      break;
    // Each frame runs one branch: settle a ball already hit, test marker boxes 0, 1, 2 in that
    // order, wait on a stopped ball, or move it. Hit tests come before hasStopped, so a ball
    // resting in a marker box still counts.
    case 8:
      if (activeBall.isHit())
      {
        // When counter starts at 0, the outcome comes on the seventh frame after contact and any
        // vibration on the second.
        if (counter > 5)
        {
          if (activeBall.isTargetBall())
          {
            // All three balls hit ends the trial; missing par costs a trial on top of the score,
            // and isGameOver then picks the final screen (10) or the result screen (9).
            if (ball0.isHit() && ball1.isHit() && ball2.isHit())
            {
              if (progress.isParMet())
              {
                progress.addTrialScore();
              }
              else
              {
                progress.addTrialScore();
                progress.useTrial();
              }
              if (progress.isGameOver())
              {
                updateHighScore();
                state = 10;
              }
              else
              {
                updateHighScore();
                state = 9;
              }
            }
            else
            {
              advanceShot();
              resetRound();
              state = 4;
            }
          }
          else
          {
            // The ball struck a marker whose index differs from its own, so it goes back to the
            // tee with hit cleared; state stays 8, and since setTarget zeroed its power it counts
            // as stopped on later frames unless it overlaps a marker.
            activeBall.resetBall();
          }
        }
        else
        {
          if (counter == 1 && activeBall.isTargetBall())
          {
            vibrate();
          }
          counter++;
        }
      }
      else if (marker0.isVisible() && activeBall.hitTest(marker0.getX() - 4, marker0.getY() - 3, 8, 6))
      {
        activeBall.setTarget(0);
      }
      else if (marker1.isVisible() && activeBall.hitTest(marker1.getX() - 4, marker1.getY() - 3, 8, 6))
      {
        activeBall.setTarget(1);
      }
      else if (marker2.isVisible() && activeBall.hitTest(marker2.getX() - 4, marker2.getY() - 3, 8, 6))
      {
        activeBall.setTarget(2);
      }
      else if (activeBall.hasStopped())
      {
        // When counter starts at 0 this waits about twelve frames, roughly 1.6 s at 133 ms, before
        // setting up the next shot from where the balls lie.
        if (counter > 10)
        {
          advanceShot();
          resetRound();
          state = 4;
        }
        else
        {
          counter++;
        }
      }
      else
      {
        // Resetting counter here makes both waits count from the last moving frame.
        counter = 0;
        activeBall.move();
      }
      break;
    default:
      break;
    }
  }

  /**
   * Paint also drives state: 0 and 14 draw a message and switch state, so the slow step (loading
   * or exiting) runs on the next repaint, after the message is visible.
   */
  protected void paint(Graphics graphics)
  {
    // The 300x300 fill clears any screen size.
    graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, 300, 300);
    switch (state)
    {
    case 2:
      drawMenu(graphics);
      break;
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
      drawPlaying(graphics);
      break;
    case 9:
      drawResults(graphics);
      break;
    case 10:
      drawFinalScreen(graphics);
      break;
    default:
      break;

    case 13:
      drawTopScore(graphics, highScore);
      break;

    case 0:
      graphics.setColor(12, 74, 157);
      graphics.fillRect(0, 0, 176, 223);
      graphics.setColor(255, 255, 255);
      // languageId 0..2 picks one of three strings, and any other value draws no text.
      if (game.languageId == 2)
      {
        graphics.drawString("Loading...", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      else if (game.languageId == 0)
      {
        graphics.drawString("\u8F09\u5165\u4E2D...", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      else if (game.languageId == 1)
      {
        graphics.drawString("\u8F7D\u5165\u4E2D...", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      state = 1;
      break;
    case 1:
      // Values arrive in record order: high score, sound flag, vibration flag, each a decimal
      // string where 1 means on.
      String[] values = scores.readScores();
      highScore = Integer.parseInt(values[0]);
      if (Integer.parseInt(values[1]) == 1)
      {
        game.setSoundOn();
      }
      else
      {
        game.setSoundOff();
      }
      if (Integer.parseInt(values[2]) == 1)
      {
        game.setVibrationOn();
      }
      else
      {
        game.setVibrationOff();
      }
      initGame();
      // resetGame leaves state 2, so loading runs once.
      resetGame();
      break;

    case 12:
      game.exitGame();
      break;

    case 14:
      graphics.setColor(255, 255, 255);
      graphics.fillRect(0, 0, 176, 183);
      graphics.setColor(0, 0, 0);
      if (game.languageId == 2)
      {
        graphics.drawString("Please Wait.....", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      else if (game.languageId == 0)
      {
        graphics.drawString("\u8ACB\u7A0D\u5019.....", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      else if (game.languageId == 1)
      {
        graphics.drawString("\u8BF7\u7A0D\u5019.....", 88, 50, Graphics.HCENTER | Graphics.TOP);
      }
      state = 12;
      break;
    }
  }

  public void showPleaseWait()
  {
    state = 14;
  }

  public void persistStats()
  {
    saveStats();
  }

  public void keyReleased(int keyCode)
  {
  }

  /**
   * Each action accepts either the game action or its number key (2, 8, 4, 6) where one is listed;
   * every key is ignored while the ticker is paused.
   */
  public void keyPressed(int keyCode)
  {
    if (!ticker.paused)
    {
      int gameAction = getGameAction(keyCode);
      switch (state)
      {
      case 2:
        if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2)
        {
          menuCursor = 0;
        }
        else if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8)
        {
          menuCursor = 1;
        }
        else if (gameAction == Canvas.FIRE)
        {
          if (menuCursor == 0)
          {
            // Markers are placed before beginTurn so that its choice of active ball uses the new
            // positions; the result of marker0's placement goes to startTrial.
            marker1.placeRandomly(progress.getTrial(), marker0, marker2);
            marker2.placeRandomly(progress.getTrial(), marker0, marker1);
            progress.startTrial(marker0.placeRandomly(progress.getTrial(), marker1, marker2));
            beginTurn();
            game.showPauseMenu();
            state = 4;
          }
          else
          {
            game.showInstruction();
          }
        }
        break;

      case 4:
        // Left and right only set the swing direction and the arrow direction; the angle starts
        // moving that way once FIRE enters state 5.
        if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4)
        {
          angleUp = false;
          direction = 0;
        }
        else if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6)
        {
          angleUp = true;
          direction = 1;
        }
        else if (gameAction == Canvas.FIRE)
        {
          state = 5;
          waitFrames = 0;
        }
        break;

      case 5:
        if (gameAction == Canvas.FIRE)
        {
          state = 6;
        }
        break;

      case 6:
        if (gameAction == Canvas.FIRE)
        {
          // Freezes the current meter values into the ball; setPower and setShotAngle touch
          // separate fields, so their order does not matter.
          activeBall.setPower(power);
          activeBall.setShotAngle(angle);
          state = 7;
        }
        break;

      case 9:
        if (gameAction == Canvas.FIRE)
        {
          marker1.placeRandomly(progress.getTrial(), marker0, marker2);
          marker2.placeRandomly(progress.getTrial(), marker0, marker1);
          progress.startTrial(marker0.placeRandomly(progress.getTrial(), marker1, marker2));
          beginTurn();
          state = 4;
          updateHighScore();
        }
        break;

      case 10:
        if (gameAction == Canvas.FIRE)
        {
          updateHighScore();
          resetGame();
          state = 2;
          game.hideMainCommands();
        }
        break;
      }
    }
  }

  boolean isPaused()
  {
    return ticker.paused;
  }

  void pause()
  {
    ticker.paused = true;
  }

  void resume()
  {
    ticker.paused = false;
  }

  int getState()
  {
    return state;
  }

  void showRecords()
  {
    state = 13;
  }

  void setState(int state)
  {
    this.state = state;
  }

  public void updateHighScore()
  {
    if (progress.getScore() > highScore)
    {
      highScore = progress.getScore();
    }
  }

  /**
   * Plays note 60 for 50 ms at volume 100 when sound is on; a media failure only prints a message.
   */
  void playHitTone()
  {
    if (game.soundEnabled == 1)
    {
      try
      {
        Manager.playTone(60, 50, 100);
      }
      catch (MediaException e)
      {
        System.out.println("can't play tone");
      }
    }
  }

  /**
   * Any touch acts like FIRE for the current state and the touch position is not used; in the menu
   * it starts a game, since no cursor is checked.
   */
  public void pointerPressed(int pointerX, int pointerY)
  {
    if (!ticker.paused)
    {
      switch (state)
      {
      case 2:
        marker1.placeRandomly(progress.getTrial(), marker0, marker2);
        marker2.placeRandomly(progress.getTrial(), marker0, marker1);
        progress.startTrial(marker0.placeRandomly(progress.getTrial(), marker1, marker2));
        beginTurn();
        game.showPauseMenu();
        state = 4;
        break;

      case 4:
        state = 5;
        break;

      case 5:
        state = 6;
        break;

      case 6:
        activeBall.setPower(power);
        activeBall.setShotAngle(angle);
        state = 7;
        break;

      case 9:
        marker1.placeRandomly(progress.getTrial(), marker0, marker2);
        marker2.placeRandomly(progress.getTrial(), marker0, marker1);
        progress.startTrial(marker0.placeRandomly(progress.getTrial(), marker1, marker2));
        beginTurn();
        state = 4;
        updateHighScore();
        break;

      case 10:
        updateHighScore();
        resetGame();
        state = 2;
        game.hideMainCommands();
        break;
      }
    }
  }

  public boolean isMenu()
  {
    return state == 2;
  }

  void vibrate()
  {
    if (game.vibrationEnabled == 1)
    {
      display.vibrate(1500);
    }
  }
}
