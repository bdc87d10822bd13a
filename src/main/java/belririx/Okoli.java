/*
 * Represents the surroundings as a boundary apparatus. It does no calculation: both spoctiAparat
 * variants only mark it as computed. It tracks its outgoing streams with a counter and stores a
 * fixed table of linked apparatus numbers.
 */
package belririx;

public class Okoli extends Aparat {
	/**
	 * The table has room for 50 entries; an index outside 0–49 in the indexed accessors throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected int[] navaznost=new int[50];
	
	public Okoli(){
		super();
		nazevAparatu="Okoli";
		// The count starts at zero because pridejProudOut increments it for each stream added.
		pocetOutProudu=0;
		myInit();
	}

	public void myInit(){
		lTexty=new String[6];
		tValue=new String[6];
		lTexty[0]="Okolí";
		lTexty[1]="Č.aparátu";
		lTexty[2]="Název aparátu";
		lTexty[3]="Počet In proudů";
		lTexty[4]="Počet Out proudů";
		lTexty[5]="";
		tValue[1]="0";
		tValue[2]="Okolí";
		tValue[3]="1";
		tValue[4]="1";
	}
	
	@Override
	public void dosadInteraktivniHodnoty(){
        cApar=(int) doubleFromString(tValue[1]);
        nazevAparatu=tValue[2];
        pocetInProudu=(int) doubleFromString(tValue[3]);
        pocetOutProudu=(int) doubleFromString(tValue[4]);
	}
	
	@Override
	public void spoctiAparat() {
		spocten=true;
	}
	@Override
	public void spoctiAparat(boolean tisk) {
		spocten=true;
	}

	@Override
	public boolean jeAparatZadan() {
		int n=0;
		boolean neni=false;
		if (proudyOut==null)
			return false;
		n=proudyOut.size();
		for(int i=0;i<n;i++){
			if (proudyOut.get(i)==null)
				neni=true;
		}
		if (neni==false) {
			return true;
		} else {
			return false;
		}
    }

	@Override
	public void pridejProudOut(Proud pr) {
        proudyOut.add(pr);
        pocetOutProudu=pocetOutProudu+1;
    }
	@Override
    public void odeberProudOut(Proud pr) {
        // The counter is decremented whether or not the stream was actually found in the list.
        proudyOut.remove(pr);
        pocetOutProudu=pocetOutProudu-1;
	}
	@Override
	public int[] getNavaznost() {
		return navaznost;
	}
	@Override
	public void setNavaznost(int[] navaznost) {
		// Replaces the whole array reference, so later indexed calls use the caller's array and
		// its length.
		this.navaznost = navaznost;
	}
	@Override
	public int getNavaznost(int i) {
		// vrati cislo aparatu, se kterym je vyjadrena navaznost v dane pozici pole navaznost
		return this.navaznost[i];
	}

	@Override
	public void setNavaznost(int i, int n) {
		// nastavi cislo aparatu (n), se kterym je vyjadrena navaznost v dane pozici v poli navaznost
		this.navaznost[i]=n;
	}
}
