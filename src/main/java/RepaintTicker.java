/*
 * Requests a repaint of the canvas every delayMs milliseconds while not paused; an exception
 * during the sleep ends the loop.
 */
import javax.microedition.lcdui.Canvas;

public class RepaintTicker implements Runnable
{
  Canvas canvas;
  volatile boolean paused = false;
  int delayMs = 100;

  public RepaintTicker(Canvas canvas)
  {
    this.canvas = canvas;
  }

  public void run()
  {
    do
    {
      if (!paused)
      {
        try
        {
          Thread.sleep(delayMs);
        }
        catch (Exception e)
        {
          return;
        }
        canvas.repaint();
      }
    }
    while (true);
  }
}
