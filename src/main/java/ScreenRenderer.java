/*
 * Loads a fixed set of PNG images into static fields, then draws the game's screens from them: the
 * front page, menu, course view, meters, status panel and score screens. loadImages stores a
 * language variant that picks between two sets of text images. Several draw methods check that
 * variant again to choose positions and frame sizes that match those images. Nearly every sprite
 * goes through drawClippedImage or drawClippedImageOffset, which show one frame of a strip by
 * clipping and shifting. Numbers are drawn digit by digit from a digit strip, using repeated
 * modulo and division by ten.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static-only renderer for a 176-pixel-wide screen. Most images are strips with equal-width frames
 * side by side. loadImages must run before any draw method.
 */
class ScreenRenderer {
    
    // Image resources
    private static Image frontPage;
    private static Image selector;
    /**
     * The flag sheet is a grid: four state frames of 13 pixels across, and one 17-pixel row per
     * colour index.
     */
    private static Image flag;
    private static Image stick;
    private static Image background1;
    private static Image background2;
    private static Image background3;
    private static Image background4;
    private static Image characters;
    private static Image max;
    private static Image maxPointer;
    private static Image ball;
    private static Image angle;
    private static Image anglePointer;
    /**
     * Digit strip with frames 10 pixels wide, where digit d starts at srcX 10 * d.
     */
    private static Image nos;
    private static Image leftRight;
    private static Image titles;
    private static Image smallBall;
    private static Image winCharacter;
    private static Image totalScore;
    private static Image bonus;
    private static Image percent;
    private static Image noBase;
    /**
     * Digit strip with frames 12 pixels wide, where digit d starts at srcX 12 * d; every score and
     * status number on the larger screens uses it.
     */
    private static Image smallNos;
    private static Image bHand;
    private static Image largeStick;
    private static Image marker;
    private static Image smallStick;
    private static Image poweredBy;
    private static Image press;
    private static Image topScore;
    
    // Language variant (2 = English)
    private static int variant;

    /**
     * The class has no instance state, so an instance carries nothing; all the work happens
     * through the static methods.
     */
    public ScreenRenderer() {
    }

    /**
     * Every image is read from the root of the resources, except that a lang of 2 takes the seven
     * text images from /eng. Any other lang value uses the root versions. The draw methods later
     * read the same stored variant, so their positions follow the images loaded here.
     */
    public static void loadImages(int lang) {
        try {
            variant = lang;
            
            // Load language-independent images
            flag = Image.createImage("/flag.png");
            stick = Image.createImage("/stick.png");
            background1 = Image.createImage("/bg01.png");
            background2 = Image.createImage("/bg02.png");
            background3 = Image.createImage("/bg03.png");
            background4 = Image.createImage("/bg04.png");
            characters = Image.createImage("/ch.png");
            max = Image.createImage("/max.png");
            maxPointer = Image.createImage("/maxPointer.png");
            angle = Image.createImage("/angle.png");
            anglePointer = Image.createImage("/anglePointer.png");
            ball = Image.createImage("/ball.png");
            nos = Image.createImage("/nos.png");
            leftRight = Image.createImage("/LR.png");
            smallBall = Image.createImage("/sBall.png");
            winCharacter = Image.createImage("/winCH.png");
            percent = Image.createImage("/per.png");
            noBase = Image.createImage("/noBase.png");
            smallNos = Image.createImage("/Smallnos.png");
            bHand = Image.createImage("/BHand.png");
            largeStick = Image.createImage("/lStick.png");
            marker = Image.createImage("/marker.png");
            smallStick = Image.createImage("/smallStick.png");
            poweredBy = Image.createImage("/poweredby.png");
            
            // Load language-specific images
            if (variant == 2) {
                frontPage = Image.createImage("/eng/frontpage.png");
                press = Image.createImage("/eng/press5.png");
                topScore = Image.createImage("/eng/topScore.png");
                totalScore = Image.createImage("/eng/sTotalScore.png");
                titles = Image.createImage("/eng/stitles01.png");
                selector = Image.createImage("/eng/sel.png");
                bonus = Image.createImage("/eng/bonus.png");
            } else {
                frontPage = Image.createImage("/frontpage.png");
                press = Image.createImage("/press5.png");
                topScore = Image.createImage("/topScore.png");
                totalScore = Image.createImage("/sTotalScore.png");
                titles = Image.createImage("/stitles01.png");
                selector = Image.createImage("/sel.png");
                bonus = Image.createImage("/bonus.png");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only lengths 46, 53 and 60 draw a frame, at offsets 0, 9 and 18. Any other length draws
     * nothing.
     */
    public static void drawStick(Graphics g, int x, int y, int length) {
        if (length == 46) {
            drawClippedImage(g, stick, x, y, 9, 64, 0);
        } else if (length == 53) {
            drawClippedImage(g, stick, x, y, 9, 64, 9);
        } else if (length == 60) {
            drawClippedImage(g, stick, x, y, 9, 64, 18);
        }
    }

    /**
     * Three fixed slots sit 20 pixels apart, at x 105, 125 and 145. Each slot shows ball frame 0,
     * 1 or 2 and a small stick 5 pixels to its right and 12 pixels higher. Each flag is checked on
     * its own, so any mix of slots can appear.
     */
    public static void drawBallIndicators(Graphics g, boolean hasBall1, boolean hasBall2, boolean hasBall3) {
        if (hasBall1) {
            drawClippedImage(g, ball, 105, 17, 5, 5, 0);
            g.drawImage(smallStick, 110, 5, Graphics.TOP | Graphics.LEFT);
        }
        if (hasBall2) {
            drawClippedImage(g, ball, 125, 17, 5, 5, 5);
            g.drawImage(smallStick, 130, 5, Graphics.TOP | Graphics.LEFT);
        }
        if (hasBall3) {
            drawClippedImage(g, ball, 145, 17, 5, 5, 10);
            g.drawImage(smallStick, 150, 5, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The states map to sheet columns in the order 0, 2, 3, 1, at srcX 0, 13, 26 and 39. State 2
     * draws 12 pixels to the left of x, and state 1 draws 6 left and 8 up; other state values draw
     * nothing. For example, state 2 with colorIndex 1 clips at (x - 12, y) and shifts the sheet by
     * 13 across and 17 down.
     */
    public static void drawFlag(Graphics g, int x, int y, int state, int colorIndex) {
        if (state == 0) {
            drawClippedImageOffset(g, flag, x, y, 13, 17, 0, colorIndex * 17);
        } else if (state == 2) {
            drawClippedImageOffset(g, flag, x - 12, y, 13, 17, 13, colorIndex * 17);
        } else if (state == 3) {
            drawClippedImageOffset(g, flag, x, y, 13, 17, 26, colorIndex * 17);
        } else if (state == 1) {
            drawClippedImageOffset(g, flag, x - 6, y - 8, 13, 17, 39, colorIndex * 17);
        }
    }

    /**
     * A color of 0, 1 or 2 picks the 5-pixel ball frame at srcX 0, 5 or 10; any other value draws
     * nothing.
     */
    public static void drawBall(Graphics g, int x, int y, int color) {
        if (color == 0) {
            drawClippedImage(g, ball, x, y, 5, 5, 0);
        } else if (color == 1) {
            drawClippedImage(g, ball, x, y, 5, 5, 5);
        } else if (color == 2) {
            drawClippedImage(g, ball, x, y, 5, 5, 10);
        }
    }

    public static void drawFrontPage(Graphics g) {
        g.drawImage(frontPage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // x 88 is half of the 176-pixel width, so HCENTER centres the image on the screen.
        g.drawImage(poweredBy, 88, 170, Graphics.HCENTER | Graphics.TOP);
        if (variant == 2) {
            // Frame 1 of the press strip is used here, while the final screen uses frame 0.
            drawClippedImage(g, press, 53, 80, 71, 7, 71);
        } else {
            // The non-English press strip has frames 52 by 14, so frame 1 starts at srcX 52.
            drawClippedImage(g, press, 62, 76, 52, 14, 52);
        }
    }

    /**
     * Index 0 draws frame 0 at the upper position. Any other index draws frame 1 lower down, 41
     * pixels lower for variant 2 and 36 for the others. The frame size differs by variant to match
     * the two selector images.
     */
    public static void drawSelector(Graphics g, int mainMenuIndex) {
        if (variant == 2) {
            if (mainMenuIndex == 0) {
                drawClippedImage(g, selector, 90, 91, 81, 63, 0);
            } else {
                drawClippedImage(g, selector, 90, 132, 81, 63, 81);
            }
        } else {
            if (mainMenuIndex == 0) {
                drawClippedImage(g, selector, 83, 94, 91, 31, 0);
            } else {
                drawClippedImage(g, selector, 83, 130, 91, 31, 91);
            }
        }
    }

    /**
     * The value named y is passed as srcX, so course picks a horizontal window, 176 pixels wide
     * and 59 high, from the chosen background strip. Courses 0, 1 and 2 start at 24, 48 and 74,
     * and course 3 or any other value starts at 0. A courseGroup other than 0, 1 or 2 draws
     * nothing.
     */
    public static void drawBackground(Graphics g, int courseGroup, int course) {
        int y = 0;
        
        if (course == 0) {
            y = 24;
        } else if (course == 1) {
            y = 48;
        } else if (course == 2) {
            y = 74;
        } else if (course == 3) {
            y = 0;
        }
        
        if (courseGroup == 0) {
            drawClippedImage(g, background1, 0, 0, 176, 59, y);
        } else if (courseGroup == 1) {
            drawClippedImage(g, background2, 0, 0, 176, 59, y);
        } else if (courseGroup == 2) {
            drawClippedImage(g, background3, 0, 0, 176, 59, y);
        }
    }

    /**
     * The bands must be filled in this order, because each later band overwrites part of the one
     * before. The result is rows 59 to 60 at green 115, rows 61 to 64 at green 130, rows 65 to 72
     * at green 140, and green 145 from row 73 down. Row 59 starts right under the 59-pixel-high
     * background window.
     */
    public static void drawField(Graphics g) {
        g.setColor(0, 145, 0);
        g.fillRect(0, 59, 176, 133);
        
        g.setColor(0, 115, 0);
        g.fillRect(0, 59, 176, 4);
        
        g.setColor(0, 130, 0);
        g.fillRect(0, 61, 176, 6);
        
        g.setColor(0, 140, 0);
        g.fillRect(0, 65, 176, 8);
    }

    /**
     * Faces 0 to 2 take frames 47 pixels wide at srcX 0, 47 and 94; other values draw nothing.
     */
    public static void drawCharacter(Graphics g, int face) {
        if (face == 0) {
            drawClippedImage(g, characters, 45, 95, 47, 64, 0);
        } else if (face == 1) {
            drawClippedImage(g, characters, 45, 95, 47, 64, 47);
        } else if (face == 2) {
            drawClippedImage(g, characters, 45, 95, 47, 64, 94);
        }
    }

    /**
     * noBase is drawn first, so the sticks and digits land on top of it. A trialsLeft of zero or
     * less draws no sticks.
     */
    public static void drawStatus(Graphics g, int trialsLeft, int par, int putts) {
        g.drawImage(noBase, 1, 1, Graphics.TOP | Graphics.LEFT);
        
        int i = 1;
        // One stick is drawn per trial left, 10 pixels apart: trial 1 at x 5, trial 3 at x 25.
        while (i <= trialsLeft) {
            g.drawImage(largeStick, 5 + 10 * (i - 1), 1, Graphics.TOP | Graphics.LEFT);
            i++;
        }
        
        // The percent image sits between the two numbers. The putts digits, drawn below, land at x
        // 14 and 2 on row 34, slightly above the par digits on row 45.
        g.drawImage(percent, 18, 37, Graphics.TOP | Graphics.LEFT);
        
        // Two digits are drawn with the ones digit on the right. A value of 47 draws 7 at x 43
        // (srcX 84) and 4 at x 31 (srcX 48). Values of 100 and above show only their last two
        // digits, and the digit math assumes a value that is not negative.
        int i2 = 0;
        while (i2 < 2) {
            drawClippedImage(g, smallNos, 43 - 12 * i2, 45, 12, 14, par % 10 * 12);
            par /= 10;
            i2++;
        }
        
        int i3 = 0;
        while (i3 < 2) {
            // This works the same way as the par digits: 9 putts draws 9 at x 14 and 0 at x 2.
            drawClippedImage(g, smallNos, 14 - 12 * i3, 34, 12, 14, putts % 10 * 12);
            putts /= 10;
            i3++;
        }
    }

    /**
     * The arrow is drawn only on even timer values, so it blinks as timer counts up. Direction 0
     * shows the left arrow frame at x 126, and any other value shows the right frame at x 156.
     */
    public static void drawAngleMeter(Graphics g, int angleValue, int direction, int timer) {
        g.drawImage(angle, 125, 155, Graphics.TOP | Graphics.LEFT);
        
        if (timer % 2 == 0) {
            if (direction == 0) {
                drawClippedImage(g, leftRight, 126, 161, 3, 4, 0);
            } else {
                drawClippedImage(g, leftRight, 156, 161, 3, 4, 3);
            }
        }
        
        // The pointer moves along an arc in 10-unit bands up to 120, and then one band from 121 to
        // 135. For example, 75 falls in the band up to 80 and draws at (136, 155). A value above
        // 135 draws no pointer, but its digits are still shown.
        if (angleValue <= 50) {
            g.drawImage(anglePointer, 125, 161, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 60) {
            g.drawImage(anglePointer, 128, 158, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 70) {
            g.drawImage(anglePointer, 132, 156, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 80) {
            g.drawImage(anglePointer, 136, 155, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 90) {
            g.drawImage(anglePointer, 140, 155, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 100) {
            g.drawImage(anglePointer, 144, 155, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 110) {
            g.drawImage(anglePointer, 148, 156, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 120) {
            g.drawImage(anglePointer, 151, 158, Graphics.TOP | Graphics.LEFT);
        } else if (angleValue <= 135) {
            g.drawImage(anglePointer, 155, 161, Graphics.TOP | Graphics.LEFT);
        }
        
        // This local hides the angle image field for the rest of the method. Three digits are
        // drawn right to left from x 156: 75 draws 5 at 156, 7 at 146 and 0 at 136.
        int angle = angleValue;
        int i = 0;
        while (i < 3) {
            drawClippedImage(g, nos, 156 - 10 * i, 170, 10, 11, angle % 10 * 10);
            angle /= 10;
            i++;
        }
    }

    /**
     * The pointer moves 5 pixels per power step from x 5, so power 4 places it at x 25.
     */
    public static void drawPowerMeter(Graphics g, int power) {
        g.drawImage(max, 0, 164, Graphics.TOP | Graphics.LEFT);
        g.drawImage(maxPointer, 5 + power * 5, 167, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Both variant branches draw the same layout. The only difference is the title frame, 132 by
     * 30 at (22, 18) for variant 2 and 127 by 29 at (24, 13) for the others. Because the
     * totalScore parameter hides the image field of the same name, the image is reached through
     * the class name.
     */
    public static void drawResult(Graphics g, int totalScore, boolean hasBonus, int par, int putts) {
        if (variant == 2) {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 193);
            
            g.setColor(0, 251, 255);
            g.fillRect(0, 7, 176, 40);
            
            g.setColor(0, 120, 136);
            g.fillRect(0, 4, 176, 3);
            g.fillRect(0, 47, 176, 3);
            
            drawClippedImage(g, smallBall, 0, 8, 21, 37, 0);
            drawClippedImage(g, smallBall, 155, 8, 21, 37, 21);
            
            // Frame 1 of the title strip is drawn here. The final screen uses frame 2.
            drawClippedImage(g, titles, 22, 18, 132, 30, 132);
            
            g.drawImage(background4, 0, 56, Graphics.TOP | Graphics.LEFT);
            
            g.setColor(255, 240, 7);
            g.fillRect(102, 56, 176, 127);
            
            g.drawImage(winCharacter, 5, 59, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bonus, 103, 63, Graphics.TOP | Graphics.LEFT);
            
            // Only the ones digit of par is drawn here.
            drawClippedImage(g, smallNos, 159, 78, 12, 14, par % 10 * 12);
            
            // The two-digit difference appears only when par is below putts. Otherwise
            // a single 0 is drawn.
            if (par - putts < 0) {
                int overPar = putts - par;
                int j = 0;
                while (j < 2) {
                    // j++ in the argument means x uses the old j. With putts 12 and par 4 the
                    // difference is 8, which draws 8 at x 159 and then 0 at x 147.
                    drawClippedImage(g, smallNos, 159 - 12 * j++, 114, 12, 14, overPar % 10 * 12);
                    overPar /= 10;
                }
            } else {
                drawClippedImage(g, smallNos, 159, 114, 12, 14, 0);
            }
            
            if (hasBonus) {
                // 500 draws 0 at 159, 0 at 147 and 5 at 135, three digits from right to left.
                int bonusScore = 500;
                int k = 0;
                while (k < 3) {
                    drawClippedImage(g, smallNos, 159 - 12 * k++, 147, 12, 14, bonusScore % 10 * 12);
                    bonusScore /= 10;
                }
            } else {
                drawClippedImage(g, smallNos, 159, 147, 12, 14, 0);
            }
            
            // Five digits are drawn right to left at x 80, 68, 56, 44 and 32. A total of 1234
            // shows as 01234, and the digit math assumes a value that is not negative.
            int total = totalScore;
            int l = 0;
            while (l < 5) {
                drawClippedImage(g, smallNos, 80 - 12 * l++, 168, 12, 14, total % 10 * 12);
                total /= 10;
            }
            
            g.drawImage(ScreenRenderer.totalScore, 5, 141, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 193);
            
            g.setColor(0, 251, 255);
            g.fillRect(0, 7, 176, 40);
            
            g.setColor(0, 120, 136);
            g.fillRect(0, 4, 176, 3);
            g.fillRect(0, 47, 176, 3);
            
            drawClippedImage(g, smallBall, 0, 8, 21, 37, 0);
            drawClippedImage(g, smallBall, 155, 8, 21, 37, 21);
            
            drawClippedImage(g, titles, 24, 13, 127, 29, 127);
            
            g.drawImage(background4, 0, 56, Graphics.TOP | Graphics.LEFT);
            
            g.setColor(255, 240, 7);
            g.fillRect(102, 56, 176, 127);
            
            g.drawImage(winCharacter, 5, 59, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bonus, 103, 63, Graphics.TOP | Graphics.LEFT);
            
            drawClippedImage(g, smallNos, 159, 78, 12, 14, par % 10 * 12);
            
            // This is the same over-par rule as the English branch: the difference is shown only
            // when putts is above par, and otherwise a single 0 is drawn at x 159.
            if (par - putts < 0) {
                int overPar = putts - par;
                int j = 0;
                while (j < 2) {
                    drawClippedImage(g, smallNos, 159 - 12 * j++, 114, 12, 14, overPar % 10 * 12);
                    overPar /= 10;
                }
            } else {
                drawClippedImage(g, smallNos, 159, 114, 12, 14, 0);
            }
            
            if (hasBonus) {
                int bonusScore = 500;
                int k = 0;
                while (k < 3) {
                    drawClippedImage(g, smallNos, 159 - 12 * k++, 147, 12, 14, bonusScore % 10 * 12);
                    bonusScore /= 10;
                }
            } else {
                drawClippedImage(g, smallNos, 159, 147, 12, 14, 0);
            }
            
            int total = totalScore;
            int l = 0;
            while (l < 5) {
                drawClippedImage(g, smallNos, 80 - 12 * l++, 168, 12, 14, total % 10 * 12);
                total /= 10;
            }
            
            g.drawImage(ScreenRenderer.totalScore, 5, 141, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * The topScore image is centred by taking half its width from 88, the middle of the screen.
     * The score is drawn below it as five 10-pixel digits, with the ones digit at x 103 and the
     * highest digit at x 63. The two variant branches draw the same thing.
     */
    public static void drawTopScore(Graphics g, int score) {
        if (variant == 2) {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 183);
            
            g.setColor(255, 255, 255);
            g.drawImage(topScore, 88 - topScore.getWidth() / 2, 30, Graphics.TOP | Graphics.LEFT);
            
            int value = score;
            int i = 0;
            // A score of 250 draws 0 at 103, 5 at 93, 2 at 83, and zeros at 73 and 63.
            while (i < 5) {
                drawClippedImage(g, nos, 103 - 10 * i++, 60, 10, 11, value % 10 * 10);
                value /= 10;
            }
        } else {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 183);
            
            g.setColor(255, 255, 255);
            g.drawImage(topScore, 88 - topScore.getWidth() / 2, 30, Graphics.TOP | Graphics.LEFT);
            
            int value = score;
            int i = 0;
            while (i < 5) {
                drawClippedImage(g, nos, 103 - 10 * i++, 60, 10, 11, value % 10 * 10);
                value /= 10;
            }
        }
    }

    public static void drawFinalScreen(Graphics g, int score, int highScore) {
        if (variant == 2) {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 193);
            
            g.setColor(0, 251, 255);
            g.fillRect(0, 7, 176, 40);
            
            g.setColor(0, 120, 136);
            g.fillRect(0, 4, 176, 3);
            g.fillRect(0, 47, 176, 3);
            
            drawClippedImage(g, smallBall, 0, 8, 21, 37, 0);
            drawClippedImage(g, smallBall, 155, 8, 21, 37, 21);
            
            // Frame 2 of the title strip sits at 264, which is two times the 132-pixel frame
            // width.
            drawClippedImage(g, titles, 23, 18, 132, 30, 264);
            
            g.drawImage(background4, 0, 58, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bHand, 88, 73, Graphics.HCENTER | Graphics.TOP);
            
            // The blue band is filled before the yellow one, and the yellow fill from row 133 to
            // 182 covers its rows 156 to 182.
            g.setColor(0, 173, 255);
            g.fillRect(0, 156, 176, 30);
            
            g.setColor(255, 240, 7);
            g.fillRect(0, 133, 176, 50);
            
            g.drawImage(totalScore, 3, 134, Graphics.TOP | Graphics.LEFT);
            g.drawImage(topScore, 3, 159, Graphics.TOP | Graphics.LEFT);
            
            // The five-digit value beside the totalScore image is the score, the one beside the
            // topScore image the high score.
            int currentScore = score;
            int i = 0;
            while (i < 5) {
                // The ones digit lands at x 161 and the fifth digit at x 113, each 12 pixels to
                // the left of the one before.
                drawClippedImage(g, smallNos, 161 - 12 * i++, 144, 12, 14, currentScore % 10 * 12);
                currentScore /= 10;
            }
            
            int topScoreValue = highScore;
            int j = 0;
            while (j < 5) {
                drawClippedImage(g, smallNos, 161 - 12 * j++, 168, 12, 14, topScoreValue % 10 * 12);
                topScoreValue /= 10;
            }
            
            // Frame 0 of the 71 by 7 press strip, drawn above the hand image.
            drawClippedImage(g, press, 53, 60, 71, 7, 0);
        } else {
            g.setColor(0, 0, 128);
            g.fillRect(0, 0, 176, 193);
            
            g.setColor(0, 251, 255);
            g.fillRect(0, 7, 176, 40);
            
            g.setColor(0, 120, 136);
            g.fillRect(0, 4, 176, 3);
            g.fillRect(0, 47, 176, 3);
            
            drawClippedImage(g, smallBall, 0, 8, 21, 37, 0);
            drawClippedImage(g, smallBall, 155, 8, 21, 37, 21);
            
            // Frame 2 at 254 is two times the 127-pixel frame width of the non-English title
            // strip.
            drawClippedImage(g, titles, 24, 13, 127, 29, 254);
            
            g.drawImage(background4, 0, 58, Graphics.TOP | Graphics.LEFT);
            g.drawImage(bHand, 88, 73, Graphics.HCENTER | Graphics.TOP);
            
            g.setColor(0, 173, 255);
            g.fillRect(0, 156, 176, 30);
            
            g.setColor(255, 240, 7);
            g.fillRect(0, 133, 176, 50);
            
            g.drawImage(totalScore, 3, 134, Graphics.TOP | Graphics.LEFT);
            // The topScore image and the digits on row 145 above sit slightly lower than in the
            // English branch, to fit the other image set.
            g.drawImage(topScore, 3, 161, Graphics.TOP | Graphics.LEFT);
            
            int currentScore = score;
            int i = 0;
            while (i < 5) {
                drawClippedImage(g, smallNos, 161 - 12 * i++, 145, 12, 14, currentScore % 10 * 12);
                currentScore /= 10;
            }
            
            int topScoreValue = highScore;
            int j = 0;
            while (j < 5) {
                drawClippedImage(g, smallNos, 161 - 12 * j++, 168, 12, 14, topScoreValue % 10 * 12);
                topScoreValue /= 10;
            }
            
            // Frame 0 of the 52 by 14 non-English press strip.
            drawClippedImage(g, press, 62, 60, 52, 14, 0);
        }
    }

    public static void drawMarker(Graphics g, int x, int y) {
        g.drawImage(marker, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * The clip limits drawing to one frame-sized box at (x, y), and the whole strip is drawn
     * shifted left by srcX. Only strip columns srcX to srcX + width - 1 fall inside the box. For
     * example, drawStick with length 53 clips 9 by 64 at x and draws the strip at x - 9, which
     * shows columns 9 to 17. Afterwards the clip is set to the fixed 176 by 183 area, so any clip
     * a caller set before is replaced.
     */
    private static void drawClippedImage(Graphics g, Image img, int x, int y, int width, int height, int srcX) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - srcX, y, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 183);
    }

    /**
     * This works like drawClippedImage, but it also shifts the image up by srcY, so a frame can be
     * picked from a two-dimensional sheet. The clip is reset to 176 by 183 in the same way.
     */
    private static void drawClippedImageOffset(Graphics g, Image img, int x, int y, int width, int height, int srcX, int srcY) {
        g.setClip(x, y, width, height);
        g.drawImage(img, x - srcX, y - srcY, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 176, 183);
    }
}
