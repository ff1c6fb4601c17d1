/*
 * Runs the golf game's application shell. startApp builds the canvas, the localized commands and
 * the instruction and about forms once. commandAction then reacts to each menu choice by swapping
 * commands on the canvas and switching screens. The paused flag and savedState carry the game's
 * condition across a trip to a form or the score list. The Back handlers use them, together with
 * soundEnabled and vibrationEnabled, to rebuild the canvas menu on return. Several helpers are
 * public and make the same menu changes outside a command event.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public class HoleIn1Golf extends MIDlet implements CommandListener {
    Display display;
    Command exitCommand;
    Command pauseCommand;
    Command resumeCommand;
    Command instructionCommand;
    Command backCommand;
    /**
     * Same label as backCommand but of type BACK; it is put on the canvas only while the score
     * list is shown, and it is handled separately so the saved canvas state is restored.
     */
    Command backFromScoreCommand;
    Command mainPageCommand;
    Command topScoreCommand;
    Command aboutCommand;
    Command soundOffCommand;
    Command soundOnCommand;
    Command vibrationOffCommand;
    Command vibrationOnCommand;
    
    Form instructionForm;
    Form aboutForm;
    
    GolfCanvas gameCanvas;
    
    /**
     * Set after the first startApp, so a later call, such as after the MIDlet is paused and
     * started again, skips setup and only shows the canvas again.
     */
    boolean started = false;
    /**
     * Canvas pause state captured before leaving for a form or the score list; the Back handlers
     * read it to choose between the Pause and Resume commands and to re-pause the canvas.
     */
    boolean paused = false;
    
    /**
     * Canvas state saved when the score list is opened and written back by the score-list Back
     * command.
     */
    int savedState;  
    
    String localeCode = "";
    /**
     * Set to 1 for the two Chinese locale prefixes and 2 otherwise; startApp picks the command
     * labels and form texts from it.
     */
    int languageId = 2;

    /**
     * 1 means on and anything else means off; both start at 0, and startApp adds no sound or
     * vibration command, so these commands appear only once setSoundOn/Off or setVibrationOn/Off
     * runs.
     */
    int soundEnabled;
    int vibrationEnabled ;
    
    /**
     * First call only: reads the locale, creates the canvas and every command and form in the
     * chosen language, and attaches the starting commands; every call ends by showing the canvas.
     */
    public void startApp() {
        if (!started){
          //get the first 2 letters for the language; a phone may give no locale, then English
          String locale = System.getProperty("microedition.locale");
          // A locale such as "zh-CN" gives "zh"; a null or one-letter value leaves localeCode as
          // initialised, which matches neither test and so selects English.
          if (locale != null && locale.length() >= 2) localeCode = locale.substring(0,2);

          //chinese
          if (localeCode.equals("zh")) languageId = 1;
          else if (localeCode.equals("cn")) languageId = 1;
          //english
          else languageId = 2;
          
          display = Display.getDisplay(this);
          // The canvas is created before the commands because each branch below attaches commands
          // to it.
          gameCanvas = new GolfCanvas(display,this);
          
          if (languageId == 2){
            //init the commands
            exitCommand = new Command("Exit",Command.SCREEN,1);
            pauseCommand= new Command("Pause",Command.SCREEN,2);
            resumeCommand= new Command("Resume",Command.SCREEN,2);
            instructionCommand =new Command("Instruction",Command.SCREEN,4);
            backCommand = new Command("Back",Command.SCREEN,1);
            // Type BACK lets the device place this on its back key; the two Back commands are told
            // apart by reference in commandAction.
            backFromScoreCommand = new Command("Back",Command.BACK,1);
            
            aboutCommand = new Command("About",Command.SCREEN,10);
            mainPageCommand= new Command("Mainpage",Command.SCREEN,3);
            
            topScoreCommand= new Command("Top Score",Command.SCREEN,5);
            
            soundOffCommand = new Command("Sound (Off)",Command.SCREEN,6);
            soundOnCommand = new Command("Sound (On)",Command.SCREEN,7);

            vibrationOffCommand = new Command("Vibration (Off)",Command.SCREEN,8);
            vibrationOnCommand= new Command("Vibration (On)",Command.SCREEN,9);

            
            // Only Exit, Instruction, Top Score and About start on the canvas; Pause, Main page
            // and the sound and vibration commands are added later by the handlers and helpers.
            gameCanvas.addCommand(exitCommand);
            gameCanvas.addCommand(instructionCommand);
            gameCanvas.addCommand(topScoreCommand);
            gameCanvas.addCommand(aboutCommand);
            
            // This MIDlet listens to the canvas and both forms, so commandAction receives commands
            // from all three.
            gameCanvas.setCommandListener(this);
            // init the form about Instruction
            instructionForm = new Form("Insturction");
            instructionForm.append(
            "This is a golf putting game. "
            +"When the game starts, the par and the current number of putts will be shown on the top-left corner of the screen. "
            +"You need to adjust the angle and power in order to putt the 3 color balls into the holes with the right corresponding colors.\n\n"
            +"When you putt the ball, you can press (4) and (6) to select the direction of the putting angle, and then press (5) to confirm the angle. "
            +"After that, you can press (5) to select the power. "
            +"The ball will then be putted according to your selection. In the game, the ball that is farthermost from the hole will be putted first. "
            +"Other balls will be marked.\n\n"
            +"There are unlimited putts per trial. If you can putt in all the balls within 3 putts, you can get a bonus mark. "
            +"However, the number of your putts is restricted by a par for each trial. You will lose one trial if you putt over par. "
            +"There are 3 trials per game and the game is over after using 3 trials.\n\n"
            +"This game is designed and created by Example Games Studio. (www.games.example).");
            
            // backCommand is shared by both forms, and commandAction handles it the same way
            // whichever form it came from.
            instructionForm.addCommand(backCommand);
            instructionForm.setCommandListener(this);
            //init the form about the game version
            aboutForm = new Form("About");
            aboutForm.append("Name:\nHole In 1 Golf" +
            		"\n\nDeveloper:\nExample Games Studio"+
            		"\n\nVersion:\n1.3.22");
            aboutForm.addCommand(backCommand);
            aboutForm.setCommandListener(this);    
            
          }else if (languageId ==1){//chinese
            //init the commands
            exitCommand = new Command("离开", Command.SCREEN,1);
            pauseCommand= new Command("暂停",Command.SCREEN,2);
            resumeCommand= new Command("继续",Command.SCREEN,2);
            instructionCommand =new Command("说明",Command.SCREEN,4);
            backCommand = new Command("返回",Command.SCREEN,1);
            backFromScoreCommand = new Command("返回",Command.BACK,1);
            mainPageCommand= new Command("主页",Command.SCREEN,3);
            aboutCommand = new Command("关于",Command.SCREEN,10);
            topScoreCommand= new Command("最高纪录",Command.SCREEN,5);
  
            soundOffCommand = new Command("音效(关)",Command.SCREEN,6);
            soundOnCommand = new Command("音效(开)",Command.SCREEN,7);

            vibrationOffCommand = new Command("震动(关)",Command.SCREEN,8);
            vibrationOnCommand= new Command("震动(开)",Command.SCREEN,9);
            
            gameCanvas.addCommand(exitCommand);
            gameCanvas.addCommand(instructionCommand);
            gameCanvas.addCommand(topScoreCommand);
            gameCanvas.addCommand(aboutCommand);
            gameCanvas.setCommandListener(this);   
            
            // init the form about Instruction
            instructionForm = new Form("说明");
            instructionForm.append(
            "这是一个轻击高尔夫球游戏."+
            "游戏开始时,在屏幕的左上角会显示该关的标准杆数及你准备击出的杆数."+
            "你必须调较好击球的角度及力度,把三种不同颜色的高尔夫球击进有着对应颜色的洞."+
            "\n\n当你开始击球时,按 4 及 6 键可以选择角度的方向,再按 5 键可以选择角度."+
            "选择角度后,你可以再按 5 键选择力度,而高尔夫球便会按照你的选择击出."+
            "而在游戏中,距离对应颜色旗杆最远的高尔夫球会先被击出,其他的高尔夫球会被标记着."+
            "\n\n游戏的每一关都不限杆数,如果你能以三杆击进所有颜色的高尔夫球,你便可以得到额外奖分,可是,"+
            "每一关都会有标准杆数的限制,如果你所击出的杆数超出标准杆数,你将会损失一次机会."+
            "如果你损失三次机会,游戏便会结束."+
            "\n\n这个游戏是由示例游戏团队设计与制造."+
            "(www.games.example)");
            
            instructionForm.addCommand(backCommand);
            instructionForm.setCommandListener(this);    
            
            //init the form about the game version
            aboutForm = new Form("关于");
            aboutForm.append("名称：\n绝世好Golf\n\n开发者：\n示例游戏团队\n\n版本：\n1.3.22");
            aboutForm.addCommand(backCommand);
            aboutForm.setCommandListener(this);          
          }else if (languageId ==0){//traditional chinese
            //init the commands
            exitCommand = new Command("離開", Command.SCREEN,1);
            pauseCommand= new Command("暫停",Command.SCREEN,2);
            resumeCommand= new Command("繼續",Command.SCREEN,2);
            instructionCommand =new Command("說明",Command.SCREEN,4);
            backCommand = new Command("返回",Command.SCREEN,1);
            backFromScoreCommand = new Command("返回",Command.BACK,1);
            mainPageCommand= new Command("主頁",Command.SCREEN,3);
            aboutCommand = new Command("關于",Command.SCREEN,10);
            topScoreCommand= new Command("最高紀錄",Command.SCREEN,5);
  
            soundOffCommand = new Command("音效(關)",Command.SCREEN,6);
            soundOnCommand = new Command("音效(開)",Command.SCREEN,7);

            vibrationOffCommand = new Command("震動(關)",Command.SCREEN,8);
            vibrationOnCommand= new Command("震動(開)",Command.SCREEN,9);
            
            gameCanvas.addCommand(exitCommand);
            gameCanvas.addCommand(instructionCommand);
            gameCanvas.addCommand(topScoreCommand);
            gameCanvas.addCommand(aboutCommand);
            gameCanvas.setCommandListener(this);   
            
            // init the form about Instruction
            instructionForm = new Form("說明");
            instructionForm.append(
            "這是一個輕擊高爾夫球遊戲."+
            "遊戲開始時,在屏幕的左上角會顯示該關的標準杆數及你準備擊出的杆數."+
            "你必須調較好擊球的角度及力度,把三種不同顏色的高爾夫球擊進有著對應顏色的洞."+
            "\n\n當你開始擊球時,按 4 及 6 鍵可以選擇角度的方向,再按 5 鍵可以選擇角度."+
            "選擇角度後,你可以再按 5 鍵選擇力度,而高爾夫球便會按照你的選擇擊出."+
            "而在游戲中,距離對應顏色旗杆最遠的高爾夫球會先被擊出,其他的高爾夫球會被標記著."+
            "\n\n游戲的每一關都不限杆數,如果你能以三杆擊進所有顏色的高爾夫球,你便可以得到額外獎分,可是,"+
            "每一關都會有標準杆數的限制,如果你所擊出的杆數超出標準杆數,你將會損失一次機會."+
            "如果你損失三次機會,遊戲便會結束."+
            "\n\n這個遊戲是由示例遊戲團隊設計與製造."+
            "(www.games.example)");
            
            instructionForm.addCommand(backCommand);
            instructionForm.setCommandListener(this);    
            
            //init the form about the game version
            aboutForm = new Form("關于");
            aboutForm.append("名稱：\n絕世好Golf\n\n開發者：\n示例遊戲團隊\n\n版本：\n1.3.22");
            aboutForm.addCommand(backCommand);
            aboutForm.setCommandListener(this);            
        }
            started = true;
        }//if started
              
        // Runs on every call, so the canvas is shown again even when setup is skipped.
        display.setCurrent(gameCanvas);                
    }
     
    /**
     * Dispatches by comparing the command reference against each field; the displayable is not
     * used, so the same Back command behaves identically from either form.
     */
    public void commandAction(Command command, Displayable displayable) {
        // Exit resumes the canvas and shows its wait screen instead of calling destroyApp here.
        if (command == exitCommand) {
            gameCanvas.resume();

            gameCanvas.showPleaseWait();
        }else if (command == pauseCommand){//pause the game
            gameCanvas.pause();
            // Swaps Pause for Resume so the menu offers only the opposite action; the Resume
            // branch below swaps them back.
            gameCanvas.removeCommand(pauseCommand);
            gameCanvas.addCommand(resumeCommand);            
        }else if (command == resumeCommand){//resume the game
            gameCanvas.resume();
            gameCanvas.removeCommand(resumeCommand);
            gameCanvas.addCommand(pauseCommand);
        }else if (command == soundOffCommand){//turn on sound
           // The Off-labelled command is shown while sound is off, so choosing it turns sound on,
           // and setSoundOn replaces it with the On-labelled one.
           setSoundOn();
        }else if (command == soundOnCommand){//turn off sound
           setSoundOff();
        }else if (command == vibrationOffCommand){//turn on vibration
           setVibrationOn();
        }else if (command == vibrationOnCommand){//turn off vibration
           setVibrationOff();        
        }else if (command == instructionCommand){//Instruction     
            // Remembers whether the game was paused before the form hides the canvas, so Back can
            // restore that state.
            paused = gameCanvas.isPaused();
            display.setCurrent(instructionForm);
        }else if (command == aboutCommand){//About      
            paused = gameCanvas.isPaused();
            display.setCurrent(aboutForm);
        }else if (command == topScoreCommand){//Top Score
            paused = gameCanvas.isPaused();
            // paused is read before clearMenu because clearMenu resumes the canvas, which would
            // otherwise hide the earlier state.
            clearMenu();
            gameCanvas.addCommand(backFromScoreCommand);
            // The state is saved before showRecords so the score-list Back command can return the
            // canvas to it.
            savedState = gameCanvas.getState();
            gameCanvas.showRecords();
            display.setCurrent(gameCanvas);       
        }else if (command==mainPageCommand){ 
             // Restarts the game and resumes the canvas; it ends with hideMainCommands, so Main
             // page, Pause and Resume are all off the canvas after a restart.
             gameCanvas.resetGame();    
             gameCanvas.removeCommand(resumeCommand);
             gameCanvas.addCommand(pauseCommand);
             gameCanvas.resume();
             hideMainCommands();
        }else if (command==backCommand){
            // showMenu re-adds the main commands, always offers Pause and resumes the canvas; the
            // branch below swaps in Resume and pauses again when the game was paused before the
            // form opened.
            showMenu();
            gameCanvas.removeCommand(backCommand);
            if (paused){
               
                gameCanvas.removeCommand(pauseCommand);
                gameCanvas.addCommand(resumeCommand);
                gameCanvas.pause();
            }else{
                gameCanvas.removeCommand(resumeCommand);
                gameCanvas.addCommand(pauseCommand);   
                gameCanvas.resume();
            }
          
            // The sound and vibration commands are rebuilt from the stored flags, so one command
            // of each pair, matching the current setting, is on the canvas.
            if (soundEnabled == 1){
                setSoundOn();
            }else{
                setSoundOff();
            }
            if (vibrationEnabled == 1){
                setVibrationOn();
            }else{
                setVibrationOff();
            }
             // When the canvas reports its menu screen, Main page and Pause/Resume are taken off
             // again after showMenu added them.
             if (gameCanvas.isMenu()){
                hideMainCommands();
            }    
 
                display.setCurrent(gameCanvas);
             }else if (command==backFromScoreCommand){
               gameCanvas.removeCommand(backFromScoreCommand);
               gameCanvas.setState(savedState);
               showMenu();
               if (paused){
                   
                  gameCanvas.removeCommand(pauseCommand);
                  gameCanvas.addCommand(resumeCommand);
                  gameCanvas.pause();
               }else{
                  gameCanvas.removeCommand(resumeCommand);
                  gameCanvas.addCommand(pauseCommand);                   
                  gameCanvas.resume();
                  
               }
               if (soundEnabled == 1){
                   setSoundOn();
               }else{
                   setSoundOff();
               }	
               if (vibrationEnabled == 1){
                   setVibrationOn();
               }else{
                   setVibrationOff();
               }
               if (gameCanvas.isMenu()){
                   hideMainCommands();
               }    
                   display.setCurrent(gameCanvas);                
            }
    }
    
  
    /**
     * Saves stats through the canvas before clearing the display and notifying the platform; the
     * unconditional flag is not consulted.
     */
    protected void destroyApp(boolean unconditional) {
        gameCanvas.persistStats();
        display.setCurrent(null);
        notifyDestroyed();//end program
    }

    protected void pauseApp() {
        
    }
    
    /**
     * Sets the flag and swaps the Off command for the On one; MIDP ignores removing an absent
     * command and adding a present one, so repeated calls leave one copy.
     */
    void setSoundOn(){
       soundEnabled = 1;
       gameCanvas.removeCommand(soundOffCommand);
       gameCanvas.addCommand(soundOnCommand);
    }
    
    /**
     * Mirror of setSoundOn: flag 0 and the Off command shown.
     */
    void setSoundOff(){
       soundEnabled = 0;
       gameCanvas.removeCommand(soundOnCommand);
       gameCanvas.addCommand(soundOffCommand);   
    }
     
    void setVibrationOn(){
       vibrationEnabled = 1;
       gameCanvas.removeCommand(vibrationOffCommand);
       gameCanvas.addCommand(vibrationOnCommand);
    }
    
    void setVibrationOff(){
       vibrationEnabled = 0;
       gameCanvas.removeCommand(vibrationOnCommand);
       gameCanvas.addCommand(vibrationOffCommand);   
    }

    //remove all the menu commands from the canvas
    void clearMenu(){
        // Removes every menu command, including both sound and vibration variants, so the score
        // list shows only the Back command added after this call.
        gameCanvas.removeCommand(mainPageCommand);
        gameCanvas.removeCommand(pauseCommand);
        gameCanvas.removeCommand(resumeCommand);
        gameCanvas.removeCommand(instructionCommand);
        gameCanvas.removeCommand(topScoreCommand);
        gameCanvas.removeCommand(aboutCommand);
        gameCanvas.removeCommand(exitCommand);
        gameCanvas.removeCommand(soundOnCommand);
        gameCanvas.removeCommand(soundOffCommand);
        gameCanvas.removeCommand(vibrationOnCommand);
        gameCanvas.removeCommand(vibrationOffCommand);
        // Resumes the canvas even if it was paused; callers that need the earlier state read
        // paused first.
        gameCanvas.resume();
    }
    
    //put the main menu commands back on the canvas
    void showMenu(){
        gameCanvas.addCommand(mainPageCommand);
         // Always adds Pause, never Resume; callers swap it afterwards according to paused.
         gameCanvas.addCommand(pauseCommand);
       
        gameCanvas.addCommand(instructionCommand);
        gameCanvas.addCommand(topScoreCommand);
        gameCanvas.addCommand(aboutCommand);
        gameCanvas.addCommand(exitCommand);   
        // The canvas is resumed here too, so a caller that wants it paused must call pause after
        // this.
        gameCanvas.resume();
    }
    
    public void showInstruction(){
       // Same effect as choosing the Instruction command: records paused and shows the form, after
       // which Back rebuilds the canvas menu.
       paused = gameCanvas.isPaused();
       display.setCurrent(instructionForm);
    }
    
    public void showPauseMenu(){
        // Adds Main page and Pause without touching Resume or the other commands.
        gameCanvas.addCommand(mainPageCommand);
        gameCanvas.addCommand(pauseCommand);

    }
    
    public void hideMainCommands(){
        // Removes Resume as well as Pause, so neither pause control remains whichever one was
        // showing.
        gameCanvas.removeCommand(mainPageCommand);
        gameCanvas.removeCommand(pauseCommand);
        gameCanvas.removeCommand(resumeCommand);

    }
    
    public void exitGame(){
       // Goes through destroyApp with true, so stats are saved before the MIDlet ends.
       this.destroyApp(true);
    }

}
