/**
 * Mutable position-and-size rectangle; the copy constructor makes an independent snapshot and
 * setRect overwrites all four fields in place.
 */
final class Rect{
	
	 int x, y, width, height; 

	 Rect(){ 
	  x=0; y=0; width=0; height=0; 
	 }

	 Rect(int Ax, int Ay, int Awidth, int Aheight){ 
	  x=Ax; y=Ay; width=Awidth; height=Aheight; 
	 }

	 Rect(Rect r){ 
	  x=r.x; y=r.y; width=r.width; height=r.height; 
	 }
	  
	 // Method:SetRect
	 static void setRect(Rect r, int Ax, int Ay, int Awidth, int Aheight) {
	  r.x=Ax; r.y=Ay; r.width=Awidth; r.height=Aheight; 
	 }
}
