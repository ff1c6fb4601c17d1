/**
 * Tracks one game of three trials: reset starts a game, startTrial begins each trial with its par
 * and clears putts, and addPutt counts strokes. isParMet, addTrialScore and useTrial settle a
 * trial, and isGameOver turns true once trialsLeft reaches zero.
 */
public class ScoreKeeper {
	private int par;
	private int putts;
	private int trialsLeft;
	private int score;
	private int trial;

	public int getTrialsAfterCurrent() {
		return trialsLeft - 1;
	}

	public int getTrialsLeft() {
		return trialsLeft;
	}

	public int getPar() {
		return par;
	}

	public int getPutts() {
		return putts;
	}

	public void reset() {
		trialsLeft = 3;
		score = 0;
		trial = 0;
		putts = 0;
		par = 2;

	}

	public void startTrial(int par) {
		trial++;
		this.par = par;
		putts = 0;

	}

	public int getTrial() {
		return trial;
	}

	public boolean isDoneInThreePutts() {
		return putts == 3;
	}

	public int getScore() {
		return score;
	}

	public void addTrialScore() {

		// In trial 2, done in three putts, this adds 200 + 500 = 700.
		score += trial * 100;
		if (isDoneInThreePutts())
			score += 500;

	}

	public boolean isParMet() {
		// Par 2 with 2 putts is met; a third putt makes 2 >= 3 false.
		return par >= putts;
	}

	public void addPutt() {
		putts++;
	}

	public void useTrial() {
		trialsLeft--;
	}

	public boolean isGameOver() {
		return getTrialsAfterCurrent() < 0;
	}

}
