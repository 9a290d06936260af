public class Calculator {

  // Returns the sum of a and b.
  public int add(int a, int b) {
    return a + b;
  }

  // Returns the product of a and b.
  public int multiply(int a, int b) {
    int product = 0;
    for (int i = 0; i < b; i++) {
      product += a;
    }
    return product;
  }
}
