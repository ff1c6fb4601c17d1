import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class Sprite {
  private int x;
  private int y;
  private int facing;  // 0..3, turned with each relative move
  private int kind;
  static Random random = null;
  private int shiftX;
  private int shiftY;
  private boolean hidden;

  public Sprite(int pKind) {
    // One generator is shared by all sprites and made by the first constructor.
    if (random == null) random = new Random();
    x = 166;
    y = 143;
    facing = 0;
    kind = pKind;
  }

  public void reset() {
    x = 0;
    y = 143;
  }

  public int placeRandomly(int level, Sprite otherFlag1, Sprite otherFlag2) {
    int par = 8;
    int cx;
    int cy;
    int rr;
    do {
      rr = Math.abs(random.nextInt());
      // cx falls in 10..165; cy falls in 100..134 or 70..99 with equal chance.
      cx = 10 + rr%156;
      rr = Math.abs(random.nextInt());
      if (rr%2 == 0)  cy = 100 + Math.abs(random.nextInt())%35;
      else  cy = 70 + Math.abs(random.nextInt())%30;

      // With level 0..2 the divisor is 1, every check below passes and par is always 8;
      // later checks override earlier ones.
      int divisor = level/3+1;  // divisor for the par choice, grows with the level
      rr = Math.abs(random.nextInt());
      if (rr%divisor != 0)  par = 4;
      rr = Math.abs(random.nextInt());
      if (rr%divisor != 0)  par = 5;
      rr = Math.abs(random.nextInt());
      if (rr%divisor == 0)  par = 6;
      rr = Math.abs(random.nextInt());
      if (rr%divisor == 0)  par = 7;
      rr = Math.abs(random.nextInt());
      if (rr%divisor == 0)  par = 8;

      int dx = cx - 88;
      int dy = 153 - cy;
      if (88+dx < 88) {  // flag on left side
        while (isAligned(dx, dy)==false) dx = dx + 1;
      }
      else {  // flag on right side
        while (isAligned(dx, dy)==false) dx = dx - 1;
      }

      x = 88 + dx;
      y = 153 - dy;
      facing = 0;
      hidden = false;
    } while (collidesWith(otherFlag1, otherFlag2) == true);
    return par;
  }

  public boolean collidesWith(Sprite otherFlag1, Sprite otherFlag2) {
    if ((otherFlag1.getX() > x-10) && (otherFlag1.getX() < x+10)) {
      if ((otherFlag1.getY() > y-10) && (otherFlag1.getY() < y+10)) return true;
    }
    if ((otherFlag2.getX() > x-10) && (otherFlag2.getX() < x+10)) {
      if ((otherFlag2.getY() > y-10) && (otherFlag2.getY() < y+10)) return true;
    }
    return false;
  }

  public void moveRelative(int ballX, int ballY, int newFacing, int xOffset, int yOffset) {
    int dx = 0;
    int dy = 0;
    // Facings 0, 1 and 2 turn the sprite by 3, 2 and 1 quarters; 3 leaves it unchanged, and any
    // other value leaves dx and dy at 0.
    if (newFacing == 0) {
        dx = ballY - y;
        dy = ballX - x;
        facing = (facing + 3)%4;
    }
    else if (newFacing == 1) {
        dx = ballX - x;
        dy = y - ballY;
        facing = (facing + 2)%4;
    }
    else if (newFacing == 2) {
        dx = y - ballY;
        dy = x - ballX;
        facing = (facing + 1)%4;
    }
    else if (newFacing == 3) {
        dx = x - ballX;
        dy = ballY - y;
    }

    x = 88 + dx + xOffset;
    y = 153 - dy - yOffset;
  }

  // If the flag had to be moved in the steerToward method, use this method to get the amount of
  // movement because the other flags and balls must be moved the same amount
  public int getShiftX() {
    return shiftX;
  }

  public int getShiftY() {
    return shiftY;
  }

  public void updateHidden() {
    // The sprite is hidden when it is above the top of the field, or inside the
    // area below the bottom margin between x 48 and 108.
    if ((y < 70)
      || ((y > 143) && (y < 205) && (x > 48) && (x < 108))) hidden = true;
    else hidden = false;
  }

  public boolean isVisible() {
    return !hidden;
  }

  public int steerToward(int ballX, int ballY) {
    // turn the course around the ball so that this flag lies ahead of it
    shiftX = 0;
    shiftY = 0;
    int newFacing = 0;

    if (ballX >= x) {
      if (ballY >= y) {
        if ((Math.abs(x - ballX)) >= (Math.abs(y - ballY))) newFacing = 0;
        else newFacing = 3;
      }
      else {
        if ((Math.abs(x - ballX)) >= (Math.abs(y - ballY))) newFacing = 0;
        else newFacing = 1;
      }
    }
    else {
      if (ballY <= y) {
        if ((Math.abs(x - ballX)) >= (Math.abs(y - ballY))) newFacing = 2;
        else newFacing = 1;
      }
      else {
        if ((Math.abs(x - ballX)) >= (Math.abs(y - ballY))) newFacing = 2;
        else newFacing = 3;
      }
    }

    int dx = 0;
    int dy = 0;
    if (newFacing == 0) {
        dx = ballY - y;
        dy = ballX - x;
        facing = (facing + 3)%4;
    }
    else if (newFacing == 1) {
        dx = ballX - x;
        dy = y - ballY;
        facing = (facing + 2)%4;
    }
    else if (newFacing == 2) {
        dx = y - ballY;
        dy = x - ballX;
        facing = (facing + 1)%4;
    }
    else if (newFacing == 3) {
        dx = x - ballX;
        dy = ballY - y;
    }

    // dx and dy are offsets from the point (88, 153), so the clamps hold x in 10..166 and y in
    // 70..143, e.g. dx -78 puts x at 10.
    if (88 + dx <= 10) {  // don't go off the left edge of the screen
      shiftX = shiftX + (-78 - dx);
      dx = -78;
    }
    else if (88 + dx >= 166) {  // don't go off the right edge of the screen
      shiftX = shiftX + (78 - dx);
      dx = 78;
    }
    if (153 - dy <= 70) {  // don't go above the top edge of the screen
      shiftY = shiftY + (83 - dy);
      dy = 83;
    }
    else if (153 - dy >= 143) {  // don't go below the bottom margin
      shiftY = shiftY + (10 - dy);
      dy = 10;
    }

    // The loop always ends, because dx steps toward 0 and dx == 0 is always aligned; shiftX
    // records every step so callers can move the sprite by the same amount.
    if (88 + dx < 88) {  // flag is to the left of the ball
      while (!isAligned(dx, dy)) {
        dx = dx + 1;
        shiftX = shiftX + 1;
      }
    }
    else {  // flag is at or to the right of the ball
      while (!isAligned(dx, dy)) {
        dx = dx - 1;
        shiftX = shiftX - 1;
      }
    }

    x = 88 + dx;
    y = 153 - dy;
    return newFacing;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getFacing() {
    return facing;
  }

  public void paint(Graphics g) {
    if (!hidden) {
      // Lower sprites get longer sticks: 60, 53 or 46 pixels.
      if (y > 135) {
        ScreenRenderer.drawStick(g, x-4, y-60, 60);
        ScreenRenderer.drawFlag(g, x, y-60, facing, kind);
      }
      else if (y > 100) {
        ScreenRenderer.drawStick(g, x-4, y-53, 53);
        ScreenRenderer.drawFlag(g, x, y-53, facing, kind);
      }
      else {
        ScreenRenderer.drawStick(g, x-4, y-46, 46);
        ScreenRenderer.drawFlag(g, x, y-46, facing, kind);
      }
    }
  }

  /**
   * Only dx == 0 (i = 0) or a 9:9 to 1:17 slope passes, so dy == 0 with dx != 0 never passes; e.g.
   * dx 2, dy 4 passes at i = 6, since 6*4 == 12*2.
   */
  public boolean isAligned(int dx, int dy) {
    // true when |dy| : |dx| equals i : (18 - i) for some i from 0 to 9
    for (int i = 9; i >= 0; i--) {
      if (i*Math.abs(dy) == (18-i)*Math.abs(dx)) return true;
    }
    return false;
  }

}
