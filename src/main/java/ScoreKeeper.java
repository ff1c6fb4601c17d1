public class ScoreKeeper {
	private int par;
	private int holedBalls;
	private int trialsLeft;
	private int score;
	private int putts;

	public int getTrialsAfterCurrent() {
		return trialsLeft - 1;
	}

	public int getTrialsLeft() {
		return trialsLeft;
	}

	public int getPar() {
		return par;
	}

	public int getHoledBalls() {
		return holedBalls;
	}

	public void reset() {
		// A new game has 3 trials and par 2.
		trialsLeft = 3;
		score = 0;
		putts = 0;
		holedBalls = 0;
		par = 2;

	}

	public void startTrial(int par) {
		putts++;
		this.par = par;
		holedBalls = 0;

	}

	public int getPutts() {
		return putts;
	}

	public boolean isAllHoled() {
		return holedBalls == 3;
	}

	public int getScore() {
		return score;
	}

	public void addTrialScore() {

		// With putts 2 and all three balls holed, this adds 200 + 500 = 700.
		score += (putts) * 100;
		if (isAllHoled())
			score += 500;

	}

	public boolean isParMet() {
		return par >= holedBalls;
	}

	public void addHoledBall() {
		holedBalls++;
	}

	public void useTrial() {
		trialsLeft--;
	}

	public boolean isGameOver() {
		// True once trialsLeft is below 1, which is after three useTrial calls following reset.
		return getTrialsAfterCurrent() < 0;
	}

}
