/*
 * Holds one ball's position, shot settings and flags, moves it once per frame and reports hits.
 * The caller sets power and angle, then calls move each frame until hasStopped; hitTest latches
 * hit, setTarget records the index of the struck marker, and the two reset methods return the ball
 * to the tee at (88, 153).
 */
import javax.microedition.lcdui.Graphics;

public class Ball
{
  private int x = 88;
  private int y = 153;
  private int dx;
  private int magnitude;
  private int power;
  private boolean pocketed = false;
  private boolean hit = false;
  private boolean stopped = false;
  private boolean landed = false;
  private int landedX;
  private int landedY;
  private int index;
  private int targetIndex;
  private boolean hidden;
  private boolean aiming;

  public Ball(int index)
  {
    this.index = index;
    hidden = false;
  }

  public void resetToTee()
  {
    x = 88;
    y = 153;
    pocketed = false;
    hit = false;
    stopped = false;
    landed = false;
  }

  public void resetBall()
  {
    x = 88;
    y = 153;
    pocketed = false;
    hit = false;
    stopped = false;
    landed = false;
    hidden = false;
    aiming = true;
  }

  public int getX()
  {
    return x;
  }

  public int getY()
  {
    return y;
  }

  public boolean isTargetBall()
  {
    return index == targetIndex;
  }

  /**
   * The offset from the pivot (px, py) is swapped or negated according to side 0 to 3, then laid
   * out from the tee plus the shift. Example for side 1: pivot (100, 100) and ball (110, 90) give
   * moveX 10 and moveY 10, so the ball goes to (98 + shiftX, 143 - shiftY).
   */
  public void moveRelative(int px, int py, int side, int shiftX, int shiftY)
  {
    int moveX = 0;
    int moveY = 0;
    if (side == 0)
    {
      moveX = py - y;
      moveY = px - x;
    }
    else if (side == 1)
    {
      moveX = px - x;
      moveY = y - py;
    }
    else if (side == 2)
    {
      moveX = y - py;
      moveY = x - px;
    }
    else if (side == 3)
    {
      moveX = x - px;
      moveY = py - y;
    }
    x = 88 + moveX + shiftX;
    y = 153 - moveY - shiftY;
  }

  public void move()
  {
    aiming = false;
    // stepY reduces to 3 * power because magnitude cancels exactly, and stepX scales that by dx /
    // magnitude. Example: angle 60 gives magnitude 12 and dx -6, so with power 5 stepX = -270 / 12
    // / 3 = -7 and stepY = 15. Power 9 rises 27 + 24 + ... + 3 = 135 pixels over nine calls.
    int stepX = dx * power * 9 / magnitude / 3;
    int stepY = magnitude * power * 9 / magnitude / 3;
    if (y - stepY <= 57 && !landed)
    {
      landed = true;
      landedX = x;
      landedY = 57;
    }
    x += stepX;
    y -= stepY;
    if (power > 0)
    {
      power--;
    }
  }

  public void setShotAngle(int angle)
  {
    // Over the 45 to 135 range the canvas uses, magnitude runs from 9 at either end to 18 at 90,
    // and dx is negative below 90, zero at 90 and positive above.
    if (angle <= 90)
    {
      magnitude = angle / 5;
    }
    else
    {
      magnitude = 18 - (angle - 90) / 5;
    }
    if (angle <= 90)
    {
      dx = magnitude - 18;
    }
    else
    {
      dx = 18 - magnitude;
    }
  }

  public void setPower(int power)
  {
    this.power = power;
  }

  public boolean hitTest(int px, int py, int w, int h)
  {
    // hit is not cleared here, so once set it stays true until resetToTee or resetBall.
    if (GameMath.overlaps(px, py, w, h, x - 2, y - 2, 5, 5))
    {
      hit = true;
    }
    return hit;
  }

  public boolean isHit()
  {
    return hit;
  }

  public void setTarget(int targetIndex)
  {
    x = 276;
    y = 283;
    this.targetIndex = targetIndex;
    power = 0;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public boolean hasStopped()
  {
    return power <= 0;
  }

  public void draw(Graphics graphics)
  {
    if (!stopped && !hit)
    {
      if (aiming && !hidden)
      {
        if (index == 0)
        {
          ScreenRenderer.drawBall(graphics, 102, 153, index);
        }
        else if (index == 1)
        {
          ScreenRenderer.drawBall(graphics, 110, 153, index);
        }
        else if (index == 2)
        {
          ScreenRenderer.drawBall(graphics, 118, 153, index);
        }
      }
      else if (!hidden)
      {
        if (y <= 57)
        {
          ScreenRenderer.drawMarker(graphics, landedX - 2, 53);
        }
        else
        {
          ScreenRenderer.drawMarker(graphics, x - 2, y - 4);
        }
      }
      else if (landed)
      {
        ScreenRenderer.drawBall(graphics, landedX - 2, landedY - 2, index);
      }
      else
      {
        ScreenRenderer.drawBall(graphics, x - 2, y - 2, index);
      }
    }
  }
}
